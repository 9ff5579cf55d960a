/*
 * Runs a two-page password reset screen. On the account page the user types a phone number or
 * email. On the reset page they request a verification code and enter the new password twice.
 * switchPage swaps which widgets are visible, and notLogin records whether the screen opened
 * without an injected account, which decides whether back returns to the account page or closes
 * the screen. Tapping the countdown opens a SafeDialog whose callback starts a 60-second timer and
 * requests a code; confirming sends the reset, and on code "0" it broadcasts
 * "com.veldevio.SetPswSuccess" and finishes. The account, notLogin and the visible page are
 * written to saved instance state and read back after recreation.
 */
package com.veldevio.kshealth.loginlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldevio.kshealth.loginlib.databinding.ActivityFindPswBinding;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.kshealth.loginlib.ui.dialog.SafeDialog;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.dialog.LoadingDialog;
import com.ks.lib_common.PermissionConfig;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastUtils;

import app.util2.AppManager;
import app.util2.TextFormatter;

import listener.PasswordVisibilityListener;

import res.ColorRes2;
import res.StringRes2;

@Route(path = "/loginlib/ui/FindPswActivity")
public class FindPswActivity extends BaseActivity implements View.OnClickListener {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_NOT_LOGIN = "notLogin";
    /**
     * Holds whether the account page was showing; onRestoreInstanceState reads it.
     */
    private static final String KEY_ACCOUNT_PAGE = "accountPage";
    private static final int ONE_SECOND = 1000;
    ActivityFindPswBinding binding;
    /**
     * Seconds shown by the countdown. startCountDown resets it to 60, and each tick decrements it
     * after building its text.
     */
    private int ONE_MIN = 60;
    /**
     * Built on the first code request and reused after that; onDestroy cancels and clears it.
     */
    private CountDownTimer timer;
    @Autowired(name = "account")
    public String account;
    /**
     * True when the screen opened with no account; only then can back return from the reset page
     * to the account page.
     */
    private boolean notLogin = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which reads account to choose the first page.
        ARouter.getInstance().inject(this);
        binding = ActivityFindPswBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // On each insets dispatch, sets the title bar's status-bar spacer height to the status
        // bar's top inset, and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                View view1 = binding.lyTitle.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
                layoutParams.height = statusInsets.top;

                view1.setBackgroundColor(ContextCompat.getColor(view1.getContext(), ColorRes2.status_bar_background));
                return insets;
            }
        });
        // initEvent only wires listeners. initData then sets notLogin and shows the first page.
        initEvent();
        initData();

        // After recreation the saved values replace those taken from the intent, and switchPage
        // runs again with the restored notLogin.
        if (savedInstanceState != null) {
            account = savedInstanceState.getString(KEY_ACCOUNT);
            notLogin = savedInstanceState.getBoolean(KEY_NOT_LOGIN);
        }
        switchPage(notLogin);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
        // The timer's callbacks write to binding, which is null from here on, so the timer is
        // cancelled and dropped.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 信息检查
     */
    private void checkOverCountPhone(String account, String errorCode) {
        // Only the "ERROR_SMS_001" code acts. The countdown is stopped without reaching onFinish,
        // and the button shows the limit text and stays disabled. The account is also added to
        // PermissionConfig.pendingRequests, so the account field's watcher disables the button
        // again when the same account is typed. Any other code does nothing.
        if ("ERROR_SMS_001".equals(errorCode)) {
            if (timer != null) {
                timer.cancel();
            }
            binding.tvCountDown.setText(StringRes2.code_limit_reached);
            binding.tvCountDown.setEnabled(false);
            binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.count_down_disabled));
            PermissionConfig.pendingRequests.add(account);
        }
    }

    /**
     * 忘记密码
     */
    private void forgetPsw() {
        // Both callbacks hide this dialog.
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("username", this.account);
        map.put("password", binding.etPsw1.getText().toString());
        map.put("rePassword", binding.etPsw2.getText().toString());
        map.put("checkCode", binding.etCode.getText().toString());
        // The same "@" rule picks sendType in getPhoneVerificationCode.
        if (this.account.contains("@")) {
            map.put("registerType", "MAIL");
        } else {
            map.put("registerType", "SMS");
        }
        ApiLogin.resetPassword(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                hideDialog();
                try {
                    ResponseBody apiResponseBody = response.body();
                    if (apiResponseBody != null) {
                        JSONObject jsonObject = new JSONObject(apiResponseBody.string());
                        // getString throws if "code" or "msg" is missing. The exception is logged
                        // and its message is shown to the user.
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // Code "0" means success: a toast is shown, the broadcast goes out, and
                        // the screen closes. Any other code shows the server's msg.
                        if ("0".equals(code)) {
                            ToastUtils.showRes(FindPswActivity.this, StringRes2.reset_password_success);
                            Intent intent = new Intent("com.veldevio.SetPswSuccess");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            ToastUtils.showText(FindPswActivity.this, msg);
                        }
                    } else {
                        // A missing body goes to onFailure, which only hides the dialog, so the
                        // user sees no message.
                        onFailure(call, new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showText(FindPswActivity.this, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hideDialog();
            }
        });
    }

    /**
     * 获取手机号验证码
     */
    private void getPhoneVerificationCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("receivingAccount", this.account);
        if (this.account.contains("@")) {
            map.put("sendType", "MAIL");
        } else {
            map.put("sendType", "SMS");
        }
        // The same request runs for both phone and email; only sendType differs.
        map.put("businessType", "3");
        ApiLogin.verificationCode(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    ResponseBody apiResponseBody = response.body();
                    if (apiResponseBody != null) {
                        JSONObject jsonObject = new JSONObject(apiResponseBody.string());
                        String code = jsonObject.getString("code");
                        // A non-zero code first passes the server's "data" detail to
                        // checkOverCountPhone and then shows msg. Because optString is used, a
                        // missing "data" field simply gives no limit match.
                        if ("0".equals(code)) {
                            ToastUtils.showRes(FindPswActivity.this, StringRes2.code_sent);
                        } else {
                            checkOverCountPhone(account, jsonObject.optString("data"));
                            ToastUtils.showText(FindPswActivity.this, jsonObject.getString("msg"));
                        }
                    } else {
                        onFailure(call, new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, such as a missing "code" or "msg", go to onFailure and appear
                    // as a toast of the exception message. The countdown started earlier keeps
                    // running.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                ToastUtils.showText(FindPswActivity.this, t.getLocalizedMessage());
            }
        });
    }

    private void initData() {
        // notLogin is true exactly when no account was injected. For example, opening the route
        // without an "account" extra shows the account page first.
        switchPage(notLogin = TextUtils.isEmpty(account));

        // Fills the inherited dialog field with a loading dialog that has an empty message.
        dialog = new LoadingDialog(FindPswActivity.this, "");

        binding.tvTips.setText(getString(StringRes2.password_tip_title) + "\n" + getString(StringRes2.password_tip_content));
    }

    private void initEvent() {
        // 下一步
        binding.btnNext.setOnClickListener(this);
        // 倒计时
        binding.tvCountDown.setOnClickListener(this);
        // 确定
        binding.btnConfirm.setOnClickListener(this);

        // 返回
        binding.lyTitle.ivBack.setOnClickListener(this);

        // 显示密时切换事件
        binding.chbPsw1.setOnCheckedChangeListener(new PasswordVisibilityListener(binding.etPsw1));
        binding.chbPsw2.setOnCheckedChangeListener(new PasswordVisibilityListener(binding.etPsw2));

        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the text into account, so the reset page and the requests use
                // whatever was typed last.
                account = s.toString();
                // A remembered limited account keeps the countdown disabled. Any other text
                // re-enables it, though a running countdown disables it again on its next tick.
                if (PermissionConfig.pendingRequests.contains(account)) {
                    checkOverCountPhone(account, "ERROR_SMS_001");
                } else {
                    binding.tvCountDown.setEnabled(true);
                    binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.count_down_enabled));
                }
            }
        });

        binding.etPsw1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The password rule tip shows only while the first password field has focus.
                if (hasFocus) {
                    binding.tvTips.setVisibility(View.VISIBLE);
                } else {
                    binding.tvTips.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reached through SafeDialog's callback. It builds the timer once, restarts it from 60
     * seconds, clears the old code and requests a new one.
     */
    private void startCountDown() {
        if (timer == null) {
            // Runs 60 000 ms in total with 1 000 ms ticks.
            timer = new CountDownTimer(60 * ONE_SECOND, ONE_SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The post-decrement shows the value before subtracting: the first tick, which
                    // comes right at start, shows "60s", the next "59s", and so on down.
                    String curTimerStr = ONE_MIN-- + "s";
                    binding.tvCountDown.setEnabled(false);
                    binding.tvCountDown.setText(curTimerStr);
                    binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.count_down_disabled));
                }

                @Override
                public void onFinish() {
                    binding.tvCountDown.setEnabled(true);
                    binding.tvCountDown.setText(getString(StringRes2.get_code));
                    binding.tvCountDown.setTextColor(getResources().getColor(ColorRes2.count_down_enabled));
                }
            };
        }

        // Resetting ONE_MIN and cancelling before start make a repeat request count from 60 again
        // instead of continuing the old countdown.
        ONE_MIN = 60;
        timer.cancel();
        timer.start();
        binding.etCode.setText("");
        getPhoneVerificationCode();
    }

    /**
     * true shows only the account prompt, the account field and Next. false shows only the
     * countdown, the code field, both password fields with their visibility toggles, and Confirm.
     * Other methods read btnNext's visibility to tell which page is showing.
     */
    private void switchPage(boolean openAccountPage) {
        if (openAccountPage) {
            binding.btnNext.setVisibility(View.VISIBLE);
            binding.tvInputAccount.setVisibility(View.VISIBLE);
            binding.etAccount.setVisibility(View.VISIBLE);

            binding.tvCountDown.setVisibility(View.GONE);
            binding.etCode.setVisibility(View.GONE);
            binding.etPsw1.setVisibility(View.GONE);
            binding.etPsw2.setVisibility(View.GONE);
            binding.btnConfirm.setVisibility(View.GONE);
            binding.chbPsw1.setVisibility(View.GONE);
            binding.chbPsw2.setVisibility(View.GONE);

            binding.lyTitle.tvTitle.setText(StringRes2.title_input_account);
        } else {
            binding.btnNext.setVisibility(View.GONE);
            binding.tvInputAccount.setVisibility(View.GONE);
            binding.etAccount.setVisibility(View.GONE);

            binding.tvCountDown.setVisibility(View.VISIBLE);
            binding.etCode.setVisibility(View.VISIBLE);
            binding.etPsw1.setVisibility(View.VISIBLE);
            binding.etPsw2.setVisibility(View.VISIBLE);
            binding.btnConfirm.setVisibility(View.VISIBLE);
            binding.chbPsw1.setVisibility(View.VISIBLE);
            binding.chbPsw2.setVisibility(View.VISIBLE);

            binding.lyTitle.tvTitle.setText(StringRes2.title_reset_password);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == binding.btnNext.getId()) { // 下一步
            // This local variable shadows the field, but the field already holds the same text
            // through the text watcher.
            String account = binding.etAccount.getText().toString();
            boolean isPhone = TextFormatter.INSTANCE.isPhone(account);
            boolean isEmail = TextFormatter.INSTANCE.isEmail(account);
            // 网络检查
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.showRes(this, StringRes2.network_unavailable);
                return;
            }
            if (!isPhone && !isEmail) {
                ToastUtils.showRes(this, StringRes2.account_format_error);
                return;
            }

            // Only switches pages; no request is sent until the countdown is tapped.
            switchPage(false);
        } else if (v.getId() == binding.tvCountDown.getId()) { // 获取短信验证码
            // 网络检查
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.showRes(this, StringRes2.network_unavailable);
                return;
            }
            // The toast fires only when account is empty and the typed text is under 6 characters.
            // With an account injected or typed, the check passes.
            if (TextUtils.isEmpty(this.account) && binding.etAccount.getText().toString().length() < 6) {
                ToastUtils.showRes(this, StringRes2.account_too_short);
                return;
            }
            // 密码
            if (TextUtils.isEmpty(binding.etPsw1.getText().toString()) || TextUtils.isEmpty(binding.etPsw2.getText().toString())) {
                ToastUtils.showRes(this, StringRes2.input_password_first);
                return;
            }

            // startCountDown is handed to SafeDialog as its callback, so the timer and the code
            // request start only through the dialog.
            SafeDialog safeDialog = new SafeDialog(this, this::startCountDown);
            safeDialog.show();
        } else if (v.getId() == binding.btnConfirm.getId()) { // 确定
            // The checks run in this order: format, match, code present, network. The first one
            // that fails shows a toast and stops.
            boolean isPsw = TextFormatter.INSTANCE.isPassword(binding.etPsw1.getText().toString());
            if (!isPsw) {
                ToastUtils.showText(this, getString(StringRes2.password_format_error));
                return;
            }

            if (!binding.etPsw1.getText().toString().equals(binding.etPsw2.getText().toString())) {
                ToastUtils.showRes(this, StringRes2.password_not_match);
                return;
            }

            if (TextUtils.isEmpty(binding.etCode.getText().toString())) {
                ToastUtils.showRes(this, StringRes2.input_code);
                return;
            }

            // 检查网络状态
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.showRes(this, StringRes2.network_unavailable);
                return;
            }

            forgetPsw();
        } else if (v.getId() == binding.lyTitle.ivBack.getId()) {
            // Back closes the screen from the account page, or whenever an account was injected.
            // Otherwise it returns from the reset page to the account page.
            if (binding.btnNext.getVisibility() == View.VISIBLE || !notLogin) {
                finish();
            } else {
                switchPage(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back arrow, acting only on the first event of a held key. super is skipped
        // and false is returned, so the default back handling in super does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (binding.btnNext.getVisibility() == View.VISIBLE || !notLogin) {
                finish();
            } else {
                switchPage(true);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Repeats the restore done in onCreate, and redraws the page that was showing.
        account = savedInstanceState.getString(KEY_ACCOUNT);
        notLogin = savedInstanceState.getBoolean(KEY_NOT_LOGIN);
        // Shows the page that was saved. If KEY_ACCOUNT_PAGE is absent, it falls back to the
        // notLogin choice.
        switchPage(savedInstanceState.getBoolean(KEY_ACCOUNT_PAGE, notLogin));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ACCOUNT, account);
        outState.putBoolean(KEY_NOT_LOGIN, notLogin);
        // The page is saved as whether btnNext is visible, which is true only on the account page.
        outState.putBoolean(KEY_ACCOUNT_PAGE, binding.btnNext.getVisibility() == View.VISIBLE);
    }
}
