/*
 * Drives an SMS-code login screen: the user types an 11-digit phone number starting with 1,
 * requests a code through a confirm dialog, enters the code and logs in. One TextWatcher on both
 * fields keeps the code button, login button and clear button in step with the input. A shared
 * CountDownTimer and the isCountDown flag stop that watcher from re-enabling the code button
 * during the 60-second wait. Numbers the server reports as stopped are kept in
 * PermissionConfig.pendingRequests, which the watcher and checkOverCountPhone use to keep the code
 * button off. On a successful login the user is stored, the remember-me choice and the encrypted
 * phone number are saved in AppPrefs, and the screen hands over to the home route.
 */
package com.veldevio.kshealth.loginlib.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.veldevio.kshealth.loginlib.databinding.ActivityLoginPhoneBinding;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.kshealth.loginlib.ui.dialog.SafeDialog;
import com.veldevio.lib_base.ft_login.bean.Result;
import com.veldevio.lib_base.ft_login.model.LoginUser;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.WebViewDialogActivity;
import com.ks.lib_common.dialog.AlarmTextDialog;
import com.ks.lib_common.dialog.LoadingDialog;
import com.ks.lib_common.PermissionConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.AgreementConfig;
import common.AppPrefs;
import common.CipherUtil;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import toast.ToastUtils;

import z5.ColorRes2;
import z5.StringRes2;

import router.RouterHelper;
import app.util2.AppManager;

/**
 * Registered under a router path so other modules can open it through RouterHelper by that string.
 * It is its own click listener, and onClick dispatches each clicked view by id or by identity.
 */
@Route(path = "/loginlib/ui/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
    * 记住我
    */
    private boolean isRememberMe = true;
    /**
     * Set in onCreate before any listener is attached, and set to null in onDestroy.
     */
    ActivityLoginPhoneBinding binding;
    private static final int ONE_SECOND = 1000;
    /**
     * Not constant despite the name: it holds the seconds shown by the countdown, is decremented
     * on each tick and is reset to 60 in startCountDown.
     */
    private int ONE_MIN = 60;
    /**
     * Created on the first code request and reused afterwards; it is cancelled in
     * checkOverCountPhone and in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * True while a countdown runs; while it is set, the text watcher leaves the code button's
     * enabled state and colour alone, so typing cannot re-enable it mid-countdown.
     */
    boolean isCountDown = false;


    /**
     * Sends all clicks to onClick, installs one shared watcher on both inputs and builds the
     * agreement text with its clickable links. onCreate calls it after setContentView, so the
     * binding views exist.
     */
    private void initEvent() {
        binding.btnLogin.setOnClickListener(this);
        binding.tvCountDown.setOnClickListener(this);
        binding.btnLoginPsw.setOnClickListener(this);
        binding.btnLoginEmail.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.btnDeleteAccount.setOnClickListener(this);
        binding.ivRememberMe.setOnClickListener(this);
        binding.tvRememberMe.setOnClickListener(this);
        // Shared by the phone and code fields, so any edit in either one re-evaluates every
        // control from the current contents of both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                String username = binding.etUsername.getText().toString();
                String pwd = binding.etPsw.getText().toString();
                // A valid number is 11 characters starting with "1"; for example "13800000000"
                // enables the code button unless a countdown is running.
                if (username.length() == 11 && username.startsWith("1")) {
                    if (!isCountDown) {
                        binding.tvCountDown.setEnabled(true);
                        binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.textEnabled));
                    }
                } else if (username.length() == 11) {
                    ToastUtils.show(LoginActivity.this, StringRes2.invalidPhone);
                    if (!isCountDown) {
                        binding.tvCountDown.setEnabled(false);
                        binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.textDisabled));
                    }
                } else {
                    if (!isCountDown) {
                        binding.tvCountDown.setEnabled(false);
                        binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.textDisabled));
                    }
                }
                //按钮状态
                if (username.length()==11 && username.startsWith("1") && pwd.length() > 0) {
                    binding.btnLogin.setEnabled(true);
                } else {
                    binding.btnLogin.setEnabled(false);
                }
                // INVISIBLE keeps the clear button's space in the layout, so the row does not
                // shift when it appears.
                if (username.length() == 0) {
                    binding.btnDeleteAccount.setVisibility(View.INVISIBLE);
                } else {
                    binding.btnDeleteAccount.setVisibility(View.VISIBLE);
                }
                //停发检查
                if (PermissionConfig.pendingRequests.contains(username)) {
                    String errorInfo = "ERROR_SMS_001";
                    checkOverCountPhone(username, errorInfo);
                }
            }
        };
        binding.etUsername.addTextChangedListener(textWatcher);
        binding.etPsw.addTextChangedListener(textWatcher);
        binding.ivCheck.setOnClickListener(this);

        // LinkMovementMethod is what lets the ClickableSpans receive taps; the highlight colour
        // tints a link while it is pressed.
        binding.tvAgreement.setText(checkAutoLink());
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setHighlightColor(ContextCompat.getColor(this, ColorRes2.themeColor));
    }

    /**
     * 检查是否自动添加连接
     */
    private CharSequence checkAutoLink() {
        // Each link string is matched literally, metacharacters in the translated text included.
        // Every occurrence is turned into a link.
        String string = this.getResources().getString(StringRes2.agreementText);
        // Both passes below add spans to this one builder, so the result carries the privacy and
        // user-agreement links together.
        SpannableStringBuilder spannable = new SpannableStringBuilder(string);
        //隐私政策
        String url = AgreementConfig.getAgreementUrl(this, "PRIVACY_POLICY");
        String autoLink = this.getResources().getString(StringRes2.privacyPolicy);
        Pattern pattern = Pattern.compile(autoLink, Pattern.LITERAL);
        Matcher matcher = pattern.matcher(spannable);
        // If nothing matches, the text stays plain; the URL is still looked up.
        while (matcher.find()) {
            setClickableSpan(autoLink, url, "PRIVACY_POLICY", spannable, matcher);
        }
        //用户条例
        url = AgreementConfig.getAgreementUrl(this, "USER");
        autoLink = this.getResources().getString(StringRes2.userAgreement);
        pattern = Pattern.compile(autoLink, Pattern.LITERAL);
        matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            setClickableSpan(autoLink, url, "USER", spannable, matcher);
        }
        return spannable;
    }

    /**
     * 跳转url
     * @param titleName 标题名称
     * @param url 链接
     * @param agreementKey 协议标识
     */
    private void gotoUrl(String titleName, String url, String agreementKey) {
        if (TextUtils.isEmpty(agreementKey)) {
            //不是本地链接加载时有网络，是本地链接加载时不判断网络
            if (url == null || !url.startsWith("file:///")) {
                if (!AppManager.isNetworkConnected(this)) {
                    ToastUtils.show(this, StringRes2.networkUnavailable);
                    return;
                }
            }
        }
        // The page opens in WebViewDialogActivity with the URL, key, title and a "LOGIN" flag as
        // extras, started for result with request code 10086.
        Intent intent1 = new Intent(LoginActivity.this, WebViewDialogActivity.class);
        intent1.putExtra("url", url);
        intent1.putExtra("agreement_key", agreementKey);
        intent1.putExtra("titleName", titleName);
        intent1.putExtra("FLAG", "LOGIN");
        startActivityForResult(intent1, 10086);
    }

    /**
     * 添加ClickableSpan监听
     */
    private void setClickableSpan(String title, String url, String key, SpannableStringBuilder spannable, Matcher matcher) {
        // The bounds are read now because the matcher moves on at the next find(); the click
        // handler keeps only title, url and key.
        int start = matcher.start();
        int end = matcher.end();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                gotoUrl(title, url, key);
            }

            // Not calling super drops the default link underline and link colour, which is why a
            // separate ForegroundColorSpan colours the same range.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

        };
        //设置部分文字点击事件
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(ColorRes2.linkColor));
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Must run after initEvent: setting the remembered phone number fires the text watcher, which
     * then enables the buttons for that number.
     */
    private void initData() {
        // Assigned here, before any login request can start.
        dialog = new LoadingDialog(this);

        // The privacy notice is shown until the user confirms it once. It cannot be cancelled by
        // tapping outside, and choosing cancel closes the login screen. It is posted on the root
        // view with a 500 ms delay.
        if (!AppPrefs.getInstance().getBoolean("KEY_APP_FIRST_OPEN_PRIVACY", false)) {
            binding.getRoot().postDelayed(() -> {
                new AlarmTextDialog.AlarmTextDialogBuilder(this)
                        .setTitle(getString(StringRes2.privacyDialogTitle))
                        .setMessage(StringRes2.privacyDialogContent)
                        .setPositiveText(getString(StringRes2.dialogConfirm))
                        .setNegativeText(getString(StringRes2.dialogCancel))
                        .setCancelable(false)
                        .setPositiveListener((dialog, which) -> AppPrefs.getInstance().putBoolean("KEY_APP_FIRST_OPEN_PRIVACY", true))
                        .setNegativeListener((dialog, which) -> this.finish())
                        .setUseLinks(true)
                        .setLinks(new String[]{getString(StringRes2.privacyPolicy), getString(StringRes2.userAgreementLink)})
                        .create()
                        .show();
            }, 500);
        }
        // The stored flag wins; the field's initial true is used only when nothing has been saved
        // yet.
        isRememberMe = AppPrefs.getInstance().getBoolean("IS_REMEMBER_ME", this.isRememberMe);
        if (isRememberMe) {
            String account = AppPrefs.getInstance().getString("REMEMBER_USER_NAME", "");
            //解密
            account = CipherUtil.decrypt(account, "REPLACE_WITH_KEY");
            if (!TextUtils.isEmpty(account)) {
                binding.etUsername.setText(account);
            }
        }
        // The remember-me icon's activated state mirrors isRememberMe, here and in onClick.
        binding.ivRememberMe.setActivated(isRememberMe);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        if (this.timer == null) {
            // Runs for 60 s with 1 s ticks; the label comes from ONE_MIN, not from
            // millisUntilFinished.
            timer = new CountDownTimer(ONE_SECOND * ONE_MIN, ONE_SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The post-decrement shows the current value and then lowers it: after the
                    // reset to 60, the first tick shows "60s" and leaves 59.
                    String flag = (ONE_MIN--) + "s";
                    binding.tvCountDown.setEnabled(false);
                    binding.tvCountDown.setText(flag);
                    binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.textDisabled));
                }

                @Override
                public void onFinish() {
                    // When the wait ends, the button becomes an enabled "resend" only if the field
                    // still holds a valid number; otherwise it returns to the disabled "get code"
                    // label.
                    String username = binding.etUsername.getText().toString();
                    if (username.length() == 11 && username.startsWith("1")) {
                        binding.tvCountDown.setEnabled(true);
                        binding.tvCountDown.setText(getString(StringRes2.resendCode));
                        binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.textEnabled));
                    } else {
                        binding.tvCountDown.setEnabled(false);
                        binding.tvCountDown.setText(getString(StringRes2.getCode));
                        binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.textDisabled));
                    }
                    // Cleared only after the labels are set, so from here on the watcher controls
                    // the button again.
                    isCountDown = false;
                }
            };
        }
        // Reset before start because onTick used up the field during any earlier countdown.
        this.ONE_MIN = 60;
        // Cancelling first restarts the countdown from the full minute if one is still running.
        timer.cancel();
        timer.start();
        // Set before the code field is cleared below, so the watcher fired by that clear does not
        // re-enable the code button.
        isCountDown = true;
        // The request goes out after the countdown starts; a stop error in the response cancels it
        // again through checkOverCountPhone.
        getPhoneVerificationCode();
        // Clearing the code field also disables the login button through the watcher, since the
        // code is now empty.
        binding.etPsw.setText("");
    }

    /**
     * 获取短信验证码
     */
    private void getPhoneVerificationCode() {
        // The number is sent as typed, without trimming, along with the fixed values "SMS" and
        // "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("receivingAccount", binding.etUsername.getText().toString());
        params.put("sendType", "SMS");
        params.put("businessType", "1");
        ApiLogin.verificationCode(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody apiResponse = response.body();
                    // Retrofit returns a null body for non-2xx responses, so those also end in
                    // onFailure.
                    if (apiResponse != null) {
                        JSONObject result = new JSONObject(apiResponse.string());
                        String code = result.getString("code");
                        // A "code" of "0" means the SMS was sent. Any other code passes the "data"
                        // field to checkOverCountPhone, which acts only on "ERROR_SMS_001", and
                        // then shows the server's "msg".
                        if ("0".equals(code)) {
                            ToastUtils.show(LoginActivity.this, StringRes2.codeSent);
                        } else {
                            checkOverCountPhone(binding.etUsername.getText().toString(), result.optString("data"));
                            ToastUtils.showText(LoginActivity.this, result.getString("msg"));
                        }
                    } else {
                        // 处理空响应的情况
                        onFailure(call, new IOException());
                    }
                } catch (Exception e) {
                    // Parse errors, such as a missing "code" or "msg", are only logged and
                    // show nothing to the user.
                    e.printStackTrace();
                }

            }

            // Logs the error and toasts its message; the countdown keeps running.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("okhttp", t.toString());
                ToastUtils.showText(LoginActivity.this, t.getMessage());
            }
        });
    }

    /**
     * 检查是否停发
     *
     */
    private void checkOverCountPhone(String username, String errorInfo) {
        // Any other errorInfo does nothing.
        if ("ERROR_SMS_001".equals(errorInfo)) {
            // timer is null if no code was ever requested on this screen, e.g. when the watcher
            // finds a stopped number first.
            if (timer != null) {
                timer.cancel();
                isCountDown = false;
            }
            binding.tvCountDown.setText(StringRes2.getCode);
            binding.tvCountDown.setEnabled(false);
            binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.textDisabled));
            // Recording the number lets the text watcher disable the code button whenever this
            // number is typed again.
            PermissionConfig.pendingRequests.add(username);
        }
    }

    /**
     * Sends the phone number and SMS code. On success it stores the user, saves the remember-me
     * choice and moves to the home screen.
     */
    private void loginForCode(String sms) {
        // Paired with hideDialog at the start of onResponse and in onFailure, so each outcome
        // hides the loading dialog.
        showDialog();
        String username = binding.etUsername.getText().toString();
        ApiLogin.loginPhoneCode(username, sms, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideDialog();
                try {
                    ResponseBody result = response.body();
                    if (result != null) {
                        String resultString = result.string();
                        LoginUser loginUser = new Gson().fromJson(resultString, LoginUser.class);
                        // The user is stored through ApiLogin before navigation and before the
                        // prefs are written.
                        ApiLogin.setLoginUser(loginUser);
                        ToastUtils.show(LoginActivity.this, StringRes2.loginSuccess);

                        RouterHelper.getInstance().build("/ft_home/view/HomeActivity").navigation();
                        // The remember-me choice is saved only on success, so a toggle without a
                        // successful login is not kept.
                        AppPrefs.getInstance().putBoolean("IS_REMEMBER_ME", isRememberMe);
                        if (isRememberMe) {
                            // Only the phone number is stored, encrypted with the same key that
                            // initData decrypts with; when remember-me is off, the stored value is
                            // cleared.
                            String psw = CipherUtil.encrypt(username, "REPLACE_WITH_KEY");
                            AppPrefs.getInstance().putString("REMEMBER_USER_NAME", psw);
                        } else {
                            AppPrefs.getInstance().putString("REMEMBER_USER_NAME", "");
                        }
                        LoginActivity.this.finish();
                    } else {
                        // 处理空响应的情况
                        ResponseBody errorBody = response.errorBody();
                        // The error body is parsed as a Result and its msg is shown; with no error
                        // body, the generic login-failed toast is shown via onFailure.
                        if (errorBody != null) {
                            Result loginUser = new Gson().fromJson(errorBody.string(), Result.class);
                            ToastUtils.showText(LoginActivity.this, loginUser.getMsg());
                        } else {
                            onFailure(call, new IOException(""));
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a Gson parse error, ends in the generic failure
                    // toast.
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideDialog();
                ToastUtils.show(LoginActivity.this, StringRes2.loginFailed);
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Login checks run in order: network, phone format, then the agreement tick; the code is
        // sent only when all three pass.
        if (v.getId() == binding.btnLogin.getId()) {
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.show(this, StringRes2.networkUnavailable);
                return;
            }
            String sms = binding.etPsw.getText().toString();
            // Trimmed for this check only; loginForCode reads the field again without trimming.
            String username = binding.etUsername.getText().toString().trim();
            if (!(username.length() == 11 && username.startsWith("1"))) {
                ToastUtils.show(this, StringRes2.invalidPhone);
                return;
            }
            // The agreement state is read from tvAgreement, which the toggle below keeps equal to
            // ivCheck.
            if (!binding.tvAgreement.isActivated()) {
                ToastUtils.show(this, StringRes2.agreementRequired);
            } else {
                loginForCode(sms);
            }
        } else if (v.getId() == binding.tvCountDown.getId()) {
            if(!AppManager.isNetworkConnected(this)){
                ToastUtils.show(this,StringRes2.networkUnavailable);
                return;
            }
            // Requesting a code goes through SafeDialog, which receives a callback that starts the
            // countdown and sends the request.
            new SafeDialog(this, () -> {
                startCountDown();
            }).show();
        } else if (v.getId() == binding.btnLoginPsw.getId()) {
            RouterHelper.getInstance().build("/loginlib/ui/LoginPhonePswActivity").navigation();
            this.finish();
        } else if (v.getId() == binding.btnLoginEmail.getId()) {

        } else if (v.getId() == binding.btnDeleteAccount.getId()) {
            binding.etUsername.setText("");
        } else if (v == binding.tvAgreement || v == binding.ivCheck) {
            // Both views flip together, so either one can be tapped and they stay in the same
            // state.
            binding.ivCheck.setActivated(!binding.ivCheck.isActivated());
            binding.tvAgreement.setActivated(!binding.tvAgreement.isActivated());
        } else if (v == binding.tvRememberMe || v == binding.ivRememberMe) {
            // Only the in-memory flag changes here; it is written to prefs after a successful
            // login.
            isRememberMe = !isRememberMe;
            binding.ivRememberMe.setActivated(isRememberMe);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //设置StatusBarColor,让状态栏来适配手机
        //设置状态栏字体颜色和状态栏的颜色
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.R) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // From API 23 to 29 the legacy flags draw the content under the status bar with dark
            // icons; from API 30 the WindowCompat call does the edge-to-edge part. Both run before
            // super.onCreate.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);//内容延伸到系统栏区域
        }
        super.onCreate(savedInstanceState);
        binding = ActivityLoginPhoneBinding.inflate(getLayoutInflater());
        //获取系统状态栏的尺寸，把view顶到状态栏处
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                //获取状态栏高度
                Insets statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                //获取系统栏尺寸
                Insets navigationBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                //获取statusBarBackgroundView的布局参数，重新设置高度为状态栏高度
                View statusBarBackgroundView = binding.statusBarBackgroundView;
                // The placeholder view under the status bar takes its height from the status-bar
                // inset, so the content starts below the bar.
                ViewGroup.LayoutParams layoutParams = statusBarBackgroundView.getLayoutParams();
                layoutParams.height = statusBarInset.top;//高度设为状态栏高度
                //为statusBarBackgroundView设置背景颜色
                statusBarBackgroundView.setBackgroundColor(ContextCompat.getColor(statusBarBackgroundView.getContext(), ColorRes2.themeColor));
                //为了处理手机下方虚拟导航按钮不能把输入框以下的内容顶上来，为控件设置底部padding
                v.setPadding(statusBarInset.left, v.getPaddingTop(), v.getPaddingRight(), navigationBarInset.bottom);
                // Returned unconsumed, so child views still receive the insets.
                return insets;
            }
        });
        // Set before initEvent and initData, since both use the binding views.
        setContentView(binding.getRoot());
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching binding after it is set to null
        // below.
        if (timer != null) {
            timer.cancel();
        }
        // Detaches the movement method from the agreement text view before the binding is dropped.
        binding.tvAgreement.setMovementMethod(null);
        binding = null;
    }
}
