/*
 * Runs a two-page email sign-up screen. The first page checks the email format, the password
 * rules, that both passwords match and that both agreements are accepted. The second page takes an
 * emailed code and submits the registration. A reply with code "0" starts an automatic login that
 * stores the returned user and opens the home screen. Agreements count as read only when the web
 * page launched with request code 10086 returns RESULT_OK. The resend button runs a 60-second
 * CountDownTimer and locks itself when the server reports the send limit, keeping that email in a
 * shared PermissionConfig set.
 */
package com.veldevio.kshealth.loginlib.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.veldevio.kshealth.loginlib.databinding.ActivityRegisterEmailBinding;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.kshealth.loginlib.ui.dialog.SafeDialog;
import com.veldevio.lib_base.ft_login.model.LoginUser;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.WebViewActivity;
import com.ks.lib_common.dialog.LoadingDialog;
import com.ks.lib_common.PermissionConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.CipherUtil;
import common.AgreementConfig;

import router.RouterHelper;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import toast.ToastUtils;

import listener.PasswordVisibilityListener;

import app.util2.AppManager;
import app.util2.TextFormatter;

import res.ColorRes2;
import res.StringRes2;

@Route(path = "/loginlib/ui/RegisterEmailActivity")
public class RegisterEmailActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Tick interval and length unit of the countdown, in milliseconds.
     */
    private static final int ONE_SECOND = 1000;
    ActivityRegisterEmailBinding binding;
    /**
     * Seconds shown on the resend button: decremented on each tick and set back to 60 before every
     * start.
     */
    private int ONE_MIN = 60;
    /**
     * Built on first use in startCountDown and reused afterwards; onDestroy cancels it and clears
     * it.
     */
    private CountDownTimer timer;
    /**
     * True while the first page is visible; the back arrow uses it to choose between finishing and
     * returning to page one.
     */
    private boolean showFirst;
    private boolean isService = false; // 是否选中服务协议
    private boolean isPrivate = false; // 是否选中隐私政策
    /**
     * -1 until gotoUrl first runs, so a result arriving before that matches neither branch in
     * onActivityResult.
     */
    private int checkWeb = -1;  // 选择的WEB类型,StringRes2.PRIVACY_POLICY或StringRes2.ACCORD
    /**
     * Filled by checkAutoLink during initEvent and used by onActivityResult to open the document
     * that has not yet been read.
     */
    private String privacyUrl, userUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterEmailBinding.inflate(getLayoutInflater());
        // Sizes the title bar's status-bar background to the top status-bar inset and returns the
        // insets unchanged, so the other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                View statusBarBackgroundView = binding.lyTitle.statusBarBackgroundView;
                statusBarBackgroundView.getLayoutParams().height = statusBarInsets.top;
                statusBarBackgroundView.setBackgroundColor(ContextCompat.getColor(statusBarBackgroundView.getContext(), ColorRes2.status_bar));
                return insets;
            }
        });
        // initEvent runs first so checkAutoLink fills the agreement URLs. initData then creates
        // the loading dialog that later request callbacks dismiss.
        setContentView(binding.getRoot());
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before binding is cleared because onTick and onFinish write to
        // binding views.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        binding.tvAgreement.setMovementMethod(null);
        binding = null;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initData() {
        binding.lyTitle.tvTitle.setText(StringRes2.register_email_title);
        // The screen always opens on the email and password page.
        switchPage(true);
        dialog = new LoadingDialog(this);
        // The two tip lines are joined with a newline; only the focus listener on etPsw1 shows or
        // hides them.
        binding.tvTips.setText(getString(StringRes2.password_tip_first) + "\n" + getString(StringRes2.password_tip_second));
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initEvent() {
        binding.btnNext.setOnClickListener(this);
        binding.tvCountDown.setOnClickListener(this);
        binding.btnRegister2.setOnClickListener(this);
        binding.btnDeleteEmail.setOnClickListener(this);
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.tvNowLogin.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.ivCheck.setOnClickListener(this);
        // Each visibility checkbox is bound to its own password field.
        binding.chbPsw1.setOnCheckedChangeListener(new PasswordVisibilityListener(binding.etPsw1));
        binding.chbPsw2.setOnCheckedChangeListener(new PasswordVisibilityListener(binding.etPsw2));

        // All three fields share afterTextChanged, which re-evaluates the Next button and the
        // resend lock on every edit.
        binding.etUsername.addTextChangedListener(this);
        binding.etPsw1.addTextChangedListener(this);
        binding.etPsw2.addTextChangedListener(this);

        // 密码框获取焦点时显示密码提示
        binding.etPsw1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    binding.tvTips.setVisibility(View.VISIBLE);
                } else {
                    binding.tvTips.setVisibility(View.GONE);
                }
            }
        });
        // LinkMovementMethod is required for the ClickableSpans in the agreement text to receive
        // taps; the highlight colour shows while a link is pressed.
        binding.tvAgreement.setText(checkAutoLink());
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setHighlightColor(ContextCompat.getColor(this, ColorRes2.highlight));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: the user accepts the user agreement, so checkWeb is ACCORD, isService becomes
        // true and the privacy policy opens because isPrivate is false. Accepting that sets
        // isPrivate, both flags are true, and the checkbox is activated and Next re-evaluated.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            if (checkWeb == StringRes2.PRIVACY_POLICY) {
                isPrivate = true;
                if (!isService) {
                    gotoUrl(StringRes2.ACCORD, userUrl);
                }
            } else if (checkWeb == StringRes2.ACCORD) {
                isService = true;
                if (!isPrivate) {
                    gotoUrl(StringRes2.PRIVACY_POLICY, privacyUrl);
                }
            }
            if (isService && isPrivate) {
                binding.ivCheck.setActivated(true);
                setBtnLoginSelect();
            }
        }
    }

    private void gotoUrl(int id, String url) {
        // Maps the title id to the agreement key, "PRIVACY_POLICY" or "USER", and to an empty key
        // for any other id.
        gotoUrl(id, url, id == StringRes2.PRIVACY_POLICY ? "PRIVACY_POLICY" : id == StringRes2.ACCORD ? "USER" : "");
    }

    private void gotoUrl(int id, String url, String key) {
        // Set before the early returns, so even a blocked open decides which branch a later result
        // takes.
        checkWeb = id;
        // Every call in this class passes a non-empty key, so this offline check only fires for an
        // empty key on a non-local URL.
        if (TextUtils.isEmpty(key) && (url == null || !url.startsWith("file:///")) && !AppManager.isNetworkConnected(this)) {
            ToastUtils.showRes(this, StringRes2.network_is_wrong);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showRes(this, StringRes2.url_is_wrong);
            return;
        }
        Intent intent = new Intent(RegisterEmailActivity.this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("agreement_key", key);
        // The page title comes from getString(id), so id must be a string resource.
        intent.putExtra("titleName", getString(id));
        intent.putExtra("FLAG", "REGISTER");
        // The request code must equal the one tested in onActivityResult.
        startActivityForResult(intent, 10086);
    }

    @Override
    public void onClick(View v) {
        // Next validates in a fixed order: email, password rules, password match, then agreements.
        // The first failure shows its toast and stops.
        if (v.getId() == binding.btnNext.getId()) {
            String account = binding.etUsername.getText().toString();
            if (!TextFormatter.INSTANCE.isValidEmail(account)) {
                ToastUtils.showRes(this, StringRes2.email_invalid);
                return;
            }
            String password = binding.etPsw1.getText().toString();
            // 检查密码是否合规
            if (!TextFormatter.INSTANCE.isValidPassword(password)) {
                ToastUtils.showText(this, getString(StringRes2.password_invalid));
                return;
            }
            if (!password.equals(binding.etPsw2.getText().toString())) {
                ToastUtils.showRes(this, StringRes2.password_not_same);
                return;
            }
            if (!binding.ivCheck.isActivated()) {
                // Picks the toast for the unread agreement: both, the user agreement, or otherwise
                // the privacy policy.
                if (!isService && !isPrivate) {
                    ToastUtils.showRes(this, StringRes2.read_agreements);
                    return;
                }
                if (!isService) {
                    ToastUtils.showRes(this, StringRes2.read_accord);
                    return;
                }
                ToastUtils.showRes(this, StringRes2.read_privacy_policy);
                return;
            }

            // Only switches pages; no code is requested until the countdown button is tapped.
            switchPage(false);
        } else if (v.getId() == binding.btnDeleteEmail.getId()) {
            binding.etUsername.setText("");
        } else if (v.getId() == binding.btnRegister2.getId()) {
            // Submission needs a non-empty code and a network connection, and it repeats the
            // agreement check from Next.
            if (binding.etCode.getText().toString().isEmpty()) {
                ToastUtils.showRes(this, StringRes2.code_empty);
                return;
            }
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.showRes(this, StringRes2.network_is_wrong);
                return;
            }
            if (!binding.ivCheck.isActivated()) {
                if (!isService && !isPrivate) {
                    ToastUtils.showRes(this, StringRes2.read_agreements);
                    return;
                }
                if (!isService) {
                    ToastUtils.showRes(this, StringRes2.read_accord);
                    return;
                }
                ToastUtils.showRes(this, StringRes2.read_privacy_policy);
                return;
            }
            registerEmail();
        } else if (v.getId() == binding.btnDeleteEmail.getId()) {
            binding.etUsername.setText("");
        } else if (v.getId() == binding.tvNowLogin.getId()) {
            finish();
        } else if (v.getId() == binding.lyTitle.ivBack.getId()) {
            // From the code page, back returns to page one instead of closing the screen.
            if (showFirst) {
                finish();
            } else {
                switchPage(true);
            }
        } else if (v.getId() == binding.tvCountDown.getId()) {
            // Without a network nothing starts; otherwise the countdown and the code request start
            // only through SafeDialog's callback.
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.showRes(this, StringRes2.network_is_wrong);
                return;
            }
            //倒计时
            new SafeDialog(this, this::startCountDown).show();
        } else if (v.getId() == binding.ivCheck.getId()) {
            // Once both documents are read, a tap only toggles the box. Otherwise it opens the
            // first unread document, user agreement before privacy policy, and shows the matching
            // toast.
            if (isService && isPrivate) {
                binding.ivCheck.setActivated(!binding.ivCheck.isActivated());
                return;
            }
            // These locals shadow the fields and are fetched fresh; if either is empty, no page
            // opens.
            String privacyUrl = AgreementConfig.getUrl(this, "PRIVACY_POLICY");
            String userUrl = AgreementConfig.getUrl(this, "USER");
            if (TextUtils.isEmpty(privacyUrl) || TextUtils.isEmpty(userUrl)) {
                ToastUtils.showRes(this, StringRes2.url_is_wrong);
                return;
            }
            if (!isService && !isPrivate) {
                gotoUrl(StringRes2.ACCORD, userUrl);
                ToastUtils.showRes(this, StringRes2.read_agreements);
                return;
            }
            if (!isService) {
                gotoUrl(StringRes2.ACCORD, userUrl);
                ToastUtils.showRes(this, StringRes2.read_accord);
                return;
            }
            gotoUrl(StringRes2.PRIVACY_POLICY, privacyUrl);
            ToastUtils.showRes(this, StringRes2.read_privacy_policy);
        }
    }

    /**
     * 切换页面
     */
    private void switchPage(boolean first) {
        // Keeps showFirst in step with the visible page for the back arrow.
        showFirst = first;
        if (first) {
            binding.clFirstPage.setVisibility(View.VISIBLE);
            binding.clSecondPage.setVisibility(View.GONE);
        } else {
            binding.clFirstPage.setVisibility(View.GONE);
            binding.clSecondPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs in with the just-registered email and the CipherUtil-encrypted password. The activity
     * finishes whether the login succeeds or fails.
     */
    private void autoLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", binding.etUsername.getText().toString());
        String pwd = binding.etPsw1.getText().toString();
        params.put("password", CipherUtil.encrypt(pwd));
        params.put("scope", "server");
        ApiLogin.loginAccountPsw(params, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                ToastUtils.showRes(RegisterEmailActivity.this, StringRes2.login_failed);
                dialog.dismiss();
                finish();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body finishes the screen without navigating home.
                    ResponseBody res = response.body();
                    if (res != null) {
                        String result = res.string();
                        LoginUser loginUser = new Gson().fromJson(result, LoginUser.class);
                        ApiLogin.setLoginUser(loginUser);
                        ToastUtils.showRes(RegisterEmailActivity.this, StringRes2.login_success);
                        // Opens the home screen before finishing this activity.
                        RouterHelper.getInstance().build("/ft_home/view/HomeActivity").navigation();
                        finish();
                    } else {
                        ToastUtils.showRes(RegisterEmailActivity.this, StringRes2.login_failed);
                        finish();
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    // Parse or storage errors reuse onFailure, so the dialog is dismissed and the
                    // screen finishes.
                    onFailure(call, e);
                }
            }
        });
    }

    private void registerEmail() {
        // The loading dialog stays up through autoLogin, which dismisses it; here it is hidden
        // only on errors.
        showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", binding.etUsername.getText().toString());
        params.put("password", binding.etPsw1.getText().toString());
        params.put("rePassword", binding.etPsw2.getText().toString());
        params.put("checkCode", binding.etCode.getText().toString());
        params.put("registerType", "MAIL");
        ApiLogin.registerEmail(params, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideDialog();
                ToastUtils.showRes(RegisterEmailActivity.this, StringRes2.request_failed);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody res = response.body();
                    if (res != null) {
                        String result = res.string();
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        // Code "0" means registered; any other code shows the server's "msg" text.
                        if ("0".equals(code)) {
                            autoLogin();
                        } else {
                            hideDialog();
                            ToastUtils.showText(RegisterEmailActivity.this, object.getString("msg"));
                        }
                    } else {
                        // A null body or any exception becomes a generic failure that hides the
                        // dialog and shows request_failed.
                        onFailure(call, new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new IOException());
                }
            }
        });
    }

    /**
     * 获取邮箱验证码
     */
    private void getEmailVerificationCode() {
        HashMap<String, String> params = new HashMap<>();
        // The code is sent to the typed email address.
        params.put("receivingAccount", binding.etUsername.getText().toString());
        params.put("sendType", "MAIL");
        params.put("businessType", "2");
        ApiLogin.verificationCode(params, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showRes(RegisterEmailActivity.this, StringRes2.request_failed);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody res = response.body();
                    if (res != null) {
                        String result = res.string();
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        if ("0".equals(code)) {
                            ToastUtils.showRes(RegisterEmailActivity.this, StringRes2.code_sent);
                        } else {
                            // optString returns an empty string when "data" is absent, so only an
                            // "ERROR_SMS_001" value locks the button.
                            checkOverCountPhone(binding.etUsername.getText().toString(), object.optString("data"));
                            ToastUtils.showText(RegisterEmailActivity.this, object.getString("msg"));
                        }
                    } else {
                        onFailure(call, new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new IOException());
                }
            }
        });
    }

    /**
     * 开启倒数
     */
    private void startCountDown() {
        // 每次获取时将时间重置为60秒，并清空验证码输入框
        if (timer == null) {
            // Total length is ONE_MIN * ONE_SECOND = 60 * 1000 = 60000 ms, ticking every 1000 ms;
            // the length is fixed when the timer is built.
            timer = new CountDownTimer(ONE_MIN * ONE_SECOND, ONE_SECOND) {
                @Override
                public void onTick(long l) {
                    // Shows the value before decrementing, so the first tick reads "60s" and the
                    // next "59s".
                    String text = ONE_MIN-- + "s";
                    binding.tvCountDown.setEnabled(false);
                    binding.tvCountDown.setText(text);
                    binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.count_down_disabled));
                }

                @Override
                public void onFinish() {
                    binding.tvCountDown.setEnabled(true);
                    binding.tvCountDown.setText(getString(StringRes2.get_code_again));
                    binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.count_down_enabled));
                }
            };
        }
        // Resets the label counter, clears any old code and restarts the full run. The timer
        // starts before the request, so the button is disabled even if sending fails.
        ONE_MIN = 60;
        binding.etCode.setText("");
        timer.cancel();
        timer.start();
        getEmailVerificationCode();
    }

    /**
     * 检测超过多少次
     */
    private void checkOverCountPhone(String phone, String errorCode) {
        // On "ERROR_SMS_001" the countdown stops and the button is disabled with the limit text.
        if ("ERROR_SMS_001".equals(errorCode)) {
            if (timer != null) {
                timer.cancel();
            }
            binding.tvCountDown.setText(StringRes2.send_limit_reached);
            binding.tvCountDown.setEnabled(false);
            binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.count_down_disabled));
            // The email is recorded in a set shared outside this screen; afterTextChanged checks
            // it so the lock returns whenever the same email is typed again.
            PermissionConfig.pendingRequests.add(phone);
        }
    }

    private void setBtnLoginSelect() {
        // Next is enabled only when both agreement flags are set and all three fields are
        // non-empty. The flags are used, not the checkbox state.
        boolean isBoxSelect = isPrivate && isService;
        boolean phoneEmpty = binding.etUsername.getText().toString().isEmpty();
        boolean psw1Empty = binding.etPsw1.getText().toString().isEmpty();
        boolean psw2Empty = binding.etPsw2.getText().toString().isEmpty();
        binding.btnNext.setEnabled(isBoxSelect && !phoneEmpty && !psw1Empty && !psw2Empty);
    }

    /**
     * 设置富文本
     */
    private CharSequence checkAutoLink() {
        // Makes every literal occurrence of the privacy-policy and user-agreement titles in the
        // consent sentence clickable and coloured.
        String autoLink = getResources().getString(StringRes2.agree);
        SpannableStringBuilder spanText = new SpannableStringBuilder(autoLink);
        //隐私协议
        privacyUrl = AgreementConfig.getUrl(this, "PRIVACY_POLICY");
        String privacyPolicy = getResources().getString(StringRes2.PRIVACY_POLICY);
        // Pattern.LITERAL matches the localized title as plain text even if it contains regex
        // metacharacters.
        Matcher privacyMatcher = Pattern.compile(privacyPolicy, Pattern.LITERAL).matcher(spanText);
        while (privacyMatcher.find()) {
            setClickableSpan(privacyPolicy, privacyUrl, "PRIVACY_POLICY", spanText, privacyMatcher);
        }
        userUrl = AgreementConfig.getUrl(this, "USER");
        //用户协议
        String accord = getResources().getString(StringRes2.ACCORD);
        Matcher accordMatcher = Pattern.compile(accord, Pattern.LITERAL).matcher(spanText);
        while (accordMatcher.find()) {
            setClickableSpan(accord, userUrl, "USER", spanText, accordMatcher);
        }
        return spanText;
    }

    private void setClickableSpan(String link, String url, String key, SpannableStringBuilder spanText, Matcher matcher) {
        int start = matcher.start();
        int end = matcher.end();
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The link text is compared with the current resource strings to pick which
                // document and title id to open.
                if (link.equals(getResources().getString(StringRes2.PRIVACY_POLICY))) {
                    gotoUrl(StringRes2.PRIVACY_POLICY, url, key);
                } else if (link.equals(getResources().getString(StringRes2.ACCORD))) {
                    gotoUrl(StringRes2.ACCORD, url, key);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the colour comes from the
                // ForegroundColorSpan added below.
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title outside the
        // span.
        spanText.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes2.link)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after an edit to any of the three fields. A blocked email locks the resend button
        // again; any other email re-enables it.
        setBtnLoginSelect();
        String account = binding.etUsername.getText().toString();
        if (PermissionConfig.pendingRequests.contains(account)) {
            checkOverCountPhone(account, "ERROR_SMS_001");
        } else {
            binding.tvCountDown.setEnabled(true);
            binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.count_down_enabled));
        }
    }
}
