/*
 * Lets the signed-in user close their account. A verification code is sent by mail or SMS, and
 * that code is then submitted with the account name. onCreate wires the three clickable views.
 * Each onResume refills the account field and re-applies the blocked state of the send button. The
 * send button runs SafeDialog, then startCountDown, which requests the code and drives a 60-second
 * timer. The logout button asks for confirmation and calls logoutAccount. isLogoutSuccess is set
 * by logoutAccount and read by both back paths, which then go to LoginActivity instead of simply
 * finishing.
 */
package com.ks.kshealthmon.ft_home.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.kshealth.loginlib.ui.LoginActivity;
import com.veldevio.kshealth.loginlib.ui.dialog.SafeDialog;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityLogout2Binding;
import com.ks.kshealthmon.ft_home.netork.ApiPatient;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.PermissionConfig;
import com.ks.lib_common.dialog.AlarmTextDialog;

import java.io.IOException;
import java.util.HashMap;

import common.AppPrefs;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import toast.ToastUtils;

import app.util2.AppManager;

import z5.StringRes;

import router.RouterHelper;

@Route(path = "/ft_home/view/LogoutTwoActivity")
public class LogoutTwoActivity extends BaseActivity implements View.OnClickListener {

    ActivityLogout2Binding binding;
    private CountDownTimer timer;
    private static final int ONE_SECOND = 1000;
    /**
     * Seconds shown on the send button. The field is decremented on each tick and reset to 60 by
     * every startCountDown call, so a resend counts from 60 again.
     */
    private int ONE_MIN = 60;
    /**
     * Set only after the server accepts the logout. From then on, back and the title back arrow
     * restart into LoginActivity instead of returning to screens of the closed account.
     */
    private boolean isLogoutSuccess = false;

    /**
     * Acts only when the server's result equals "ERROR_SMS_001". It stops the countdown, leaves
     * the button disabled in the hint color, and records the account in
     * PermissionConfig.pendingRequests. That collection is reached statically, so initData can
     * disable the button again on later visits. Any other result leaves the UI alone.
     */
    private void checkOverCountPhone(String urlAccount, String result) {
        if ("ERROR_SMS_001".equals(result)) {
            if (timer != null) {
                timer.cancel();
            }
            binding.tvCountDown.setText(R.string.send_verification_code);
            binding.tvCountDown.setEnabled(false);
            binding.tvCountDown.setTextColor(getResources().getColor(R.color.text_hint));
            PermissionConfig.pendingRequests.add(urlAccount);
        }
    }

    /**
     * 获取验证码
     */
    private void getPhoneVerificationCode() {
        HashMap<String, String> params = new HashMap<>();
        String urlAccount = binding.etAccount.getText().toString();
        params.put("receivingAccount", urlAccount);
        // An account containing "@" is sent by MAIL and anything else by SMS. The same test picks
        // writeOffType in logoutAccount, so both requests use the same channel.
        if (urlAccount.contains("@")) {
            // send Email
            params.put("sendType", "MAIL");
        } else {
            // send phone
            params.put("sendType", "SMS");
        }
        params.put("businessType", "0");
        ApiPatient.verificationCode(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // A missing body is routed to onFailure, which only logs. The user gets no
                    // toast in this case.
                    if (body == null) {
                        onFailure(call, new IOException());
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(body.string());
                    String code = jsonObject.getString("code");
                    // Only code "0" counts as success. Any other code shows the server's msg and
                    // passes its data field to checkOverCountPhone. optString returns an empty
                    // string when data is absent, so nothing is blocked then.
                    if ("0".equals(code)) {
                        binding.tvHint2.setVisibility(View.VISIBLE);
                        ToastUtils.show(LogoutTwoActivity.this, StringRes.send_code_success);
                    } else {
                        checkOverCountPhone(urlAccount, jsonObject.optString("data"));
                        ToastUtils.showMessage(LogoutTwoActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // A missing "code" or "msg" field ends up here and is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("okhttp", t.getLocalizedMessage());
            }
        });
    }

    private void initData() {
        LoginImpl instance = LoginImpl.Companion.getInstance();
        String userName = instance.getUserName();
        binding.etAccount.setText(userName);
        binding.lyTitle.tvTitle.setText(R.string.logout_account);
        // Re-applies the blocked send button when this account was recorded earlier by
        // checkOverCountPhone. Because it runs in onResume, the state also holds after returning
        // to this screen.
        if (PermissionConfig.pendingRequests.contains(userName)) {
            checkOverCountPhone(userName, "ERROR_SMS_001");
        }
    }

    private void initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.tvCountDown.setOnClickListener(this);
        binding.btnLogout.setOnClickListener(this);
    }

    private void logoutAccount() {
        // The loading dialog is hidden in both callbacks. The parse-error path goes through
        // onFailure, so it also ends with the dialog closed and a network-error toast.
        showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", binding.etAccount.getText().toString());
        params.put("checkCode", binding.etCode.getText().toString());
        if (binding.etAccount.getText().toString().contains("@")) {
            params.put("writeOffType", "MAIL");
        } else {
            params.put("writeOffType", "SMS");
        }
        ApiPatient.logoutAccount(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // On success, the form panel is swapped for the success panel. The cached
                    // family list is dropped, and the remembered user name is blanked so the next
                    // login starts empty.
                    if ("0".equals(code)) {
                        isLogoutSuccess = true;
                        // 请求成功
                        binding.clLogout.setVisibility(View.GONE);
                        binding.clLogoutSuccess.setVisibility(View.VISIBLE);
                        // 清空群组信息
                        ApiPatient.familyList = null;
                        // 下次登录清空账号
                        AppPrefs.getInstance().putString("REMEMBER_USER_NAME", "");
                    } else {
                        ToastUtils.showMessage(LogoutTwoActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideDialog();
                ToastUtils.showMessage(LogoutTwoActivity.this, getString(R.string.network_exception));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a successful logout, the back key restarts into LoginActivity, and returning false
        // skips the default finish. Before that, the key behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLogoutSuccess) {
            AppManager.getInstance().restartActivity(this, LoginActivity.class);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.lyTitle.ivBack.getId()) {
            if (isLogoutSuccess) {
                AppManager.getInstance().restartActivity(this, LoginActivity.class);
            } else {
                finish();
            }
        } else if (v.getId() == binding.tvCountDown.getId()) {
            if (!AppManager.isNetworkConnected(LogoutTwoActivity.this)) {
                ToastUtils.show(this, StringRes.network_unavailable);
                return;
            }
            // A code can only be requested for the account that is currently logged in. An edited
            // account field is rejected with a toast.
            if (!binding.etAccount.getText().toString().equals(LoginImpl.Companion.getInstance().getUserName())) {
                ToastUtils.show(this, R.string.pls_enter_login_account);
                return;
            }
            // The countdown and the code request start only through the callback handed to
            // SafeDialog, never directly from this click.
            new SafeDialog(this, this::startCountDown).show();
        } else if (v.getId() == binding.btnLogout.getId()) {
            if (!AppManager.isNetworkConnected(LogoutTwoActivity.this)) {
                ToastUtils.show(this, StringRes.network_unavailable);
                return;
            }
            // Both fields must be non-empty before the confirmation dialog appears. The dialog is
            // not cancelable, so only its buttons close it, and only the positive one calls
            // logoutAccount.
            if (TextUtils.isEmpty(binding.etAccount.getText().toString())) {
                ToastUtils.show(this, R.string.pls_enter_login_account);
                return;
            }
            if (TextUtils.isEmpty(binding.etCode.getText().toString())) {
                ToastUtils.show(this, R.string.pls_enter_validate_code);
                return;
            }
            // 提示框关闭当前帐号
            new AlarmTextDialog.AlarmTextDialogBuilder(this)
                    .setMessage(getString(R.string.close_your_current_account))
                    .setTitle(R.string.logout_account)
                    .setPositiveText(getString(R.string.confirm))
                    .setNegativeText(getString(R.string.cancel))
                    .setCancelable(false)
                    .setPositiveListener((dialog, which) -> logoutAccount())
                    .create()
                    .show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogout2Binding.inflate(getLayoutInflater());
        // 安全区域appbar处理
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                Insets namedInsets1 = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets namedInsets2 = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                View statusBarBackgroundView = binding.lyTitle.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = statusBarBackgroundView.getLayoutParams();
                layoutParams.height = namedInsets1.top;
                statusBarBackgroundView.setBackgroundColor(
                        ContextCompat.getColor(statusBarBackgroundView.getContext(), R.color.color_transparent)
                );
                view.setPadding(
                        namedInsets1.left,
                        view.getPaddingTop(),
                        view.getPaddingRight(),
                        namedInsets2.bottom);
                return windowInsets;
            }
        });
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer callbacks write to binding. Cancelling here stops further ticks or a finish
        // from running after destroy.
        binding = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void startCountDown() {
        if (timer == null) {
            // One timer is built lazily and reused by later calls. It runs 60 seconds in 1-second
            // ticks. The first onTick fires on start and shows "60s", the next "59s", and so on,
            // because ONE_MIN is read before it is decremented. onFinish re-enables the button as
            // a resend action.
            timer = new CountDownTimer(60 * ONE_SECOND, ONE_SECOND) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String countDown = (ONE_MIN--) + "s";
                    binding.tvCountDown.setEnabled(false);
                    binding.tvCountDown.setText(countDown);
                    binding.tvCountDown.setTextColor(getResources().getColor(R.color.text_hint));
                }

                @Override
                public void onFinish() {
                    binding.tvCountDown.setEnabled(true);
                    binding.tvCountDown.setText(getString(R.string.resend_verification_code));
                    binding.tvCountDown.setTextColor(getResources().getColor(R.color.veldevio_button_pressed));
                }
            };
        }
        ONE_MIN = 60;
        // Cancelling before start restarts a running countdown from the full 60 seconds instead of
        // leaving it mid-count. A new code is then requested and the old entered code is cleared.
        timer.cancel();
        timer.start();
        getPhoneVerificationCode();
        binding.etCode.setText("");
    }
}
