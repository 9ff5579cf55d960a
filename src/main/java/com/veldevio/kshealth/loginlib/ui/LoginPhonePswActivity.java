/*
 * Handles sign-in with a phone number and password. The screen checks the number format, the
 * password, the agreement checkbox and the network, then posts the credentials with the password
 * encrypted. On a good response it stores the user, opens home and finishes. onCreate wires the
 * click handlers and a shared text watcher before it fills in data, so an account restored into
 * the field at start already updates the login button. The remember-me flag is read from
 * preferences at start and flipped by taps. It is written back, with the encrypted account name,
 * only after a successful login.
 */
package com.veldevio.kshealth.loginlib.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.veldevio.kshealth.loginlib.databinding.ActivityLoginPhone2Binding;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.lib_base.ft_login.bean.Result;
import com.veldevio.lib_base.ft_login.model.LoginUser;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.WebViewActivity;
import com.ks.lib_common.dialog.LoadingDialog;
import com.ks.lib_common.widget.AgreementSpan;
import com.ks.lib_common.widget.IAgreement;

import common.AgreementConfig;
import common.AppPrefs;
import common.CipherUtil;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import res.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import router.RouterHelper;

import toast.ToastUtils;

import app.util2.AppManager;

/**
 * 本页功能：输入手机号密码 → 手机号/密码登录
 */
@Route(path = "/loginlib/ui/LoginPhonePswActivity")
public class LoginPhonePswActivity extends BaseActivity implements View.OnClickListener, IAgreement {
    /**
     * Set in onCreate and set to null in onDestroy; nothing in this class checks it for null
     * afterwards.
     */
    ActivityLoginPhone2Binding binding;
    /**
     * setClickableSpan creates this span and the one below lazily and reuses them for later
     * matches; onDestroy releases them.
     */
    AgreementSpan privacySpan;
    AgreementSpan userSpan;
    /**
     * Defaults to true, so a first launch with no stored preference starts with remember-me on.
     */
    private boolean isRememberMe = true;

    /**
     * 获取AutoLink效果
     */
    private CharSequence checkAutoLink() {
        //初始化Link
        String text1 = getResources().getString(R.string.read_and_agreed);
        // Each occurrence of the privacy-policy phrase and the user-agreement phrase in this text
        // gets a clickable span and a blue color; a phrase that does not occur gets no span.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text1);
        //设置一个Pattern 匹配 隐私政策
        String url = AgreementConfig.getAgreementUrl(this, "PRIVACY_POLICY");
        String matcher = getResources().getString(R.string.privacy_policy);
        // The resource text is matched literally, metacharacters in a translation included.
        Pattern pattern = Pattern.compile(matcher, Pattern.LITERAL);
        Matcher m = pattern.matcher(spannableString);
        while (m.find()) {
            // The matched phrase goes in as the span's second constructor argument, the agreement
            // address as its third, and the key picks the cached span.
            setClickableSpan(matcher, url, "PRIVACY_POLICY", spannableString, m);
        }

        //设置一个Pattern 匹配 用户协议
        String url1 = AgreementConfig.getAgreementUrl(this, "USER");
        String matcher1 = getResources().getString(R.string.user_agreement);
        Pattern pattern1 = Pattern.compile(matcher1, Pattern.LITERAL);
        Matcher m1 = pattern1.matcher(spannableString);
        while (m1.find()) {
            setClickableSpan(matcher1, url1, "USER", spannableString, m1);
        }
        return spannableString;
    }

    private void initData() {
        binding.lyTitle.tvTitle.setText(R.string.pass_login);
        dialog = new LoadingDialog(this);
        String find = getString(R.string.forget_psw);
        String forgotPassword = getString(R.string.forgot_password);
        // The forget_psw text must contain the forgot_password text; otherwise index is -1 and
        // setSpan throws. The color runs from that substring to the end of the string.
        int index = find.indexOf(forgotPassword);

        SpannableStringBuilder builder = new SpannableStringBuilder(find);
        ForegroundColorSpan highColor = new ForegroundColorSpan(getResources().getColor(R.color.base_color));
        builder.setSpan(highColor, index, find.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvFindPsw.setText(builder);
        // The stored choice wins, and the default of true is used only when the key is absent.
        isRememberMe = AppPrefs.getInstance().getBoolean("IS_REMEMBER_ME", isRememberMe);
        if (isRememberMe) {
            String account = AppPrefs.getInstance().getString(
                    "REMEMBER_USER_NAME",
                    ""
            );
            // The stored name is kept encrypted, so it is decrypted before display; an empty
            // result leaves the field as it is.
            account = CipherUtil.decrypt(account, "YOUR_16_BYTE_KEY");
            if (!TextUtils.isEmpty(account)) {
                binding.etUsername.setText(account);
            }
        }
        // The icon's activated state mirrors the flag; onClick keeps the two in step from here on.
        binding.ivRememberMe.setActivated(isRememberMe);
    }

    /**
     * 按钮事件监听
     */
    private void initEvent() {
        // Every listener set here is this activity, so all taps are dispatched by view id in
        // onClick.
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.tvFindPsw.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.btnDeleteAccount.setOnClickListener(this);

        binding.ivRememberMe.setOnClickListener(this);
        binding.tvRememberMe.setOnClickListener(this);

        //显示或隐藏密码
        binding.chbPsw.setOnCheckedChangeListener(new listener.PasswordVisibilityListener(binding.etPsw));

        // One watcher is shared by both fields. Whichever field changes, the checks read the
        // username field: login is enabled only for 11 characters starting with "1", so "1"
        // followed by ten digits passes and "2" followed by ten digits does not. The delete button
        // shows whenever the username is non-empty.
        TextWatcher editTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = binding.etUsername.getText().toString();
                String code = binding.etUsername.getText().toString();
                if (phone.length() == 11 && phone.startsWith("1") && code.length() >= 0) {
                    binding.btnLogin.setEnabled(true);
                } else {
                    binding.btnLogin.setEnabled(false);
                }
                if (phone.length() == 0) {
                    binding.btnDeleteAccount.setVisibility(View.INVISIBLE);
                } else {
                    binding.btnDeleteAccount.setVisibility(View.VISIBLE);
                }
            }
        };
        binding.etUsername.addTextChangedListener(editTextWatcher);
        // Attaching the watcher to the password field as well means edits there re-run the same
        // username check.
        binding.etPsw.addTextChangedListener(editTextWatcher);
        binding.ivCheck.setOnClickListener(this);
        binding.tvAgreement.setText(checkAutoLink());
        // The link movement method is what lets taps reach the clickable spans; without it the
        // agreement text would not respond to taps.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A tapped link is highlighted with transport_color instead of the default highlight.
        binding.tvAgreement.setHighlightColor(ContextCompat.getColor(this, R.color.transport_color));
    }

    /**
     * 验证密码
     */
    private void loginForCode() {
        // The dialog is shown before the request, and every callback path below hides it again.
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        // The username is captured now, so the name remembered after success is the one that was
        // sent, even if the field is edited during the request.
        String username = binding.etUsername.getText().toString();
        String password = binding.etPsw.getText().toString();
        map.put("username", username);
        // Only the password is encrypted before sending; the username goes as typed.
        map.put("password", CipherUtil.encryptPassword(password));
        map.put("scope", "server");
        ApiLogin.loginAccountPsw(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideDialog();
                try {
                    // Retrofit gives a null body for non-2xx responses, so a non-null body is
                    // handled as a successful login.
                    ResponseBody body = response.body();
                    if (body != null) {
                        String data = body.string();
                        Gson gson = new Gson();
                        LoginUser user = gson.fromJson(data, LoginUser.class);
                        ApiLogin.setLoginUser(user);
                        ToastUtils.show(LoginPhonePswActivity.this, R.string.login_success);
                        RouterHelper.getInstance().build("/ft_home/view/HomeActivity").navigation();
                        // This is the only place the flag is saved, so toggling remember-me
                        // without logging in is lost when the screen closes.
                        AppPrefs.getInstance().putBoolean("IS_REMEMBER_ME", isRememberMe);
                        if (isRememberMe) {
                            //记住账号
                            String encryptedName = CipherUtil.encrypt(username, "YOUR_16_BYTE_KEY");
                            AppPrefs.getInstance().putString("REMEMBER_USER_NAME", encryptedName);
                        } else {
                            // Storing an empty name clears the remembered account, so initData
                            // leaves the field blank on the next visit.
                            AppPrefs.getInstance().putString("REMEMBER_USER_NAME", "");
                        }
                        finish();
                        return;
                    }
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String error = errorBody.string();
                        Gson gson = new Gson();
                        // The error body is parsed as a Result only to show the server's message
                        // text.
                        Result<LoginUser> apiResponse = gson.fromJson(error, Result.class);
                        ToastUtils.showText(LoginPhonePswActivity.this, apiResponse.getMsg());
                    } else {
                        // With neither body present, the response is handled like a network
                        // failure and shows the same toast.
                        onFailure(call, new IOException(""));
                    }
                } catch (Exception e) {
                    // Failures while reading or parsing either body end here with the generic
                    // server-failure toast.
                    e.printStackTrace();
                    ToastUtils.show(LoginPhonePswActivity.this, R.string.load_server_fail);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideDialog();
                ToastUtils.show(LoginPhonePswActivity.this, R.string.load_server_fail);
            }
        });
    }

    public void gotoUrl(String title, String url) {
        gotoUrl(title, url, null);
    }

    /**
     * A non-empty agreement key or a local file URL skips the network check; any other URL needs a
     * connection, or else only a toast is shown.
     */
    @Override
    public void gotoUrl(String title, String url, String open) {
        //判断登录是否有网络
        if (!TextUtils.isEmpty(open) || (url != null && url.startsWith("file:///"))
                || AppManager.isNetworkConnected(this)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("agreement_key", open);
            intent.putExtra("titleName", title);
            intent.putExtra("FLAG", "LOGIN");
            // The extras carry the address, agreement key, title and a LOGIN flag for
            // WebViewActivity to read.
            startActivityForResult(intent, 10086);
        } else {
            ToastUtils.show(this, R.string.not_network);
        }
    }


    @Override
    public void onClick(View v) {
        // The checks run in order, and only the first failing one shows its toast. The password is
        // trimmed, so a password of only spaces counts as empty. Acceptance is read from
        // tvAgreement's activated state, which is toggled together with ivCheck.
        if (v.getId() == binding.btnLogin.getId()) {
            String phone = binding.etUsername.getText().toString();
            String code = binding.etPsw.getText().toString().trim();
            if (phone.length() != 11 || !phone.startsWith("1")) {
                ToastUtils.show(this, R.string.wrong_username_format);
            } else if (code.length() == 0) {
                ToastUtils.show(this, R.string.input_password_hint);
            } else if (!binding.tvAgreement.isActivated()) {
                ToastUtils.show(this, R.string.check_user_agreement);
            } else if (!AppManager.isNetworkConnected(this)) {
                // 判断是否能够联网
                ToastUtils.show(this, R.string.not_network);
            } else {
                //密码登录
                loginForCode();
            }
        } else if (v.getId() == binding.tvFindPsw.getId()) {
            //跳转找回密码页
            RouterHelper.getInstance().build("/loginlib/ui/FindPswActivity").navigation();
        } else if (v.getId() == binding.tvRegister.getId()
                || v.getId() == binding.lyTitle.ivBack.getId()) {
            //跳转登录页
            RouterHelper.getInstance().build("/loginlib/ui/LoginActivity").navigation();
            finish();
        } else if (v.getId() == binding.btnDeleteAccount.getId()) {
            // Clearing the field fires the watcher, which hides this button and disables login.
            binding.etUsername.setText("");
        } else if (v == binding.tvAgreement || v == binding.ivCheck) {
            // Both views are flipped together, so the checkbox icon and the state that the login
            // check reads never disagree.
            binding.ivCheck.setActivated(!binding.ivCheck.isActivated());
            binding.tvAgreement.setActivated(!binding.tvAgreement.isActivated());
        } else if (v == binding.tvRememberMe || v == binding.ivRememberMe) {
            // Only the field and the icon change here; preferences are written on successful
            // login.
            isRememberMe = !isRememberMe;
            binding.ivRememberMe.setActivated(isRememberMe);
        }
    }

    /**
     * The url parameter receives the matched phrase, and link receives the address.
     */
    private void setClickableSpan(String url, final String link, final String open, SpannableStringBuilder spannableString, Matcher pm) {
        int start = pm.start();
        int end = pm.end();
        AgreementSpan clickableSpan;
        // Any key other than PRIVACY_POLICY uses the user-agreement span.
        if ("PRIVACY_POLICY".equals(open)) {
            if (privacySpan == null) {
                privacySpan = new AgreementSpan(this, url, link, open);
            }
            clickableSpan = privacySpan;
        } else {
            if (userSpan == null) {
                userSpan = new AgreementSpan(this, url, link, open);
            }
            clickableSpan = userSpan;
        }
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These window settings come before super.onCreate. On M through Q they give a light
        // status bar and lay the content out under it with flags. From R on, the same is done
        // through WindowCompat, and below M nothing is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        super.onCreate(savedInstanceState);
        binding = ActivityLoginPhone2Binding.inflate(getLayoutInflater());
        // The placeholder view takes the status bar's top inset as its height. The insets are
        // returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                Insets statusBarsInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
                View statusBar = binding.lyTitle.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = statusBarsInsets.top;
                statusBar.setBackgroundColor(ContextCompat.getColor(statusBar.getContext(), R.color.transport_color));
                return windowInsetsCompat;
            }
        });
        setContentView(binding.getRoot());
        // initEvent runs before initData, so the watcher is attached when the remembered account
        // is put into the field.
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (privacySpan != null) {
            // Both cached spans are released, and the agreement text and movement method are
            // cleared before the binding is dropped.
            privacySpan.release();
        }
        if (userSpan != null) {
            userSpan.release();
        }
        binding.tvAgreement.setText("");
        binding.tvAgreement.setMovementMethod(null);
        binding = null;
    }
}
