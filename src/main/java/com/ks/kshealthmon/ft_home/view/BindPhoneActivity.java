/*
 * Lets the user enter a phone number, request an SMS code for it and bind that number to the
 * patient given by the PATIENT_ID extra. onCreate injects the extras, then initEvent wires a
 * shared text watcher that gates the send and submit buttons. The send button opens a SafeDialog
 * whose callback starts the 60-second countdown and requests the code. Submitting either binds the
 * number on the server through submitBindPhone or, when no member matches the patient id, returns
 * the phone as an activity result. Numbers the server reports as over the SMS limit go into
 * PermissionConfig.pendingRequests and keep the send button disabled.
 */
package com.ks.kshealthmon.ft_home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.lib_base.ft_base.net.request.RequestBindPhone;
import com.veldevio.lib_base.ft_base.net.result.UserInfo;
import com.veldevio.lib_base.ft_home.HomeImpl;
import com.ks.kshealthmon.ft_home.databinding.ActivityBindPhoneBinding;
import com.ks.kshealthmon.ft_home.netork.ApiPatient;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.WebViewActivity;
import com.ks.lib_common.PermissionConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import router.ServiceManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import com.ks.lib_common.dialog.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastUtils;

import app.util2.AppManager;

import com.veldevio.kshealth.loginlib.ui.dialog.SafeDialog;

import common.AgreementConfig;

/**
 * <p>
 * 填写手机号码
 * </p>
 */
@Route(path = "/ft_home/view/BindPhoneActivity")
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View binding inflated in onCreate; every listener and callback reaches the views through it.
     */
    ActivityBindPhoneBinding binding;

    /**
     * Filled from the PATIENT_ID extra by ServiceManager.inject in onCreate; onClick uses it to
     * look up the member to bind.
     */
    @Autowired(name = "PATIENT_ID")
    public String patientId;

    /**
     * Filled from the TEL_PHONE_NUM extra; when non-empty, initEvent pre-fills the phone field
     * with it.
     */
    @Autowired(name = "TEL_PHONE_NUM")
    public String telPhone;

    /**
     * Created on the first startCountDown and reused for every later countdown; cancelled on the
     * over-limit error and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    private UserInfo userInfo;

    /**
     * Seconds shown on the send button; reset to 60 before each start and decremented once per
     * tick.
     */
    private int countDown = 60;
    /**
     * Sent back as the FLAG extra when no member is found; holds the code field's text as it was
     * when the last code was requested, or "-1" if no code was requested.
     */
    private String flag = "-1";
    /**
     * True from the start of a countdown until it finishes or the over-limit error stops it; the
     * text watcher reads it to keep the send button disabled meanwhile.
     */
    private boolean counting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindPhoneBinding.inflate(getLayoutInflater());
        // Injection must come before initEvent, which reads telPhone to pre-fill the phone field.
        ServiceManager.getInstance().inject(this);
        setContentView(binding.getRoot());
        initData();
        initEvent();
    }

    private void initData() {
        binding.lyTitle.tvTitle.setText(AppStringRes.bindPhoneTitle);
        dialog = new LoadingDialog(this);
    }

    private void initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.tvCountDown.setOnClickListener(this);
        binding.btnDeleteAccount.setOnClickListener(this);
        binding.tvUserAgreement.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
        // A pre-filled number enables sending right away, without waiting for the watcher to run.
        if (!TextUtils.isEmpty(telPhone)) {
            binding.etUsername.setText(telPhone);
            binding.tvCountDown.setEnabled(true);
        }
        // One watcher serves both fields, so typing in either re-evaluates every button state from
        // the current text of both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username = binding.etUsername.getText().toString();
                String psw = binding.etPsw.getText().toString();
                // A valid number is 11 characters starting with "1": "13800000000" enables
                // sending, while "23800000000" shows a format error and disables it.
                if (username.length() == 11 && username.startsWith("1")) {
                    binding.tvCountDown.setEnabled(true);
                    binding.tvCountDown.setTextColor(getResources().getColor(ColorRes.enabled));
                } else {
                    if (username.length() == 11) {
                        ToastUtils.show(BindPhoneActivity.this, StringRes.phoneFormatError);
                    }
                    binding.tvCountDown.setEnabled(false);
                    binding.tvCountDown.setTextColor(getResources().getColor(ColorRes.disabled));
                }
                // The clear button is hidden while the phone field is empty.
                if (username.length() == 0) {
                    binding.btnDeleteAccount.setVisibility(View.INVISIBLE);
                } else {
                    binding.btnDeleteAccount.setVisibility(View.VISIBLE);
                }
                // Submitting needs both a valid number and a non-empty code.
                if (username.length() == 11 && username.startsWith("1") && !TextUtils.isEmpty(psw)) {
                    binding.btnLogin.setEnabled(true);
                } else {
                    binding.btnLogin.setEnabled(false);
                }

                // This check runs last, so it decides the send button's final state. A number in
                // the over-limit set stays disabled, as does any number while the countdown runs.
                if (PermissionConfig.pendingRequests.contains(username)) {
                    checkOverCountPhone(username, "ERROR_SMS_001");
                } else if (counting) {
                    binding.tvCountDown.setEnabled(false);
                    binding.tvCountDown.setTextColor(getResources().getColor(AppColorRes.countDownTicking));
                }
            }
        };
        binding.etUsername.addTextChangedListener(textWatcher);
        binding.etPsw.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.btnLogin.getId()) {
            String smsCode = binding.etPsw.getText().toString();
            String phone = binding.etUsername.getText().toString().trim();
            // Checks run in order: network, number format, then the agreement checkbox; the first
            // failure shows its toast and stops the submit.
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.show(this, AppStringRes.noNetwork);
                return;
            }
            if (phone.length() != 11 || !phone.startsWith("1")) {
                ToastUtils.show(this, StringRes.phoneFormatError);
                return;
            }

            if (!binding.cbAgree.isChecked()) {
                ToastUtils.show(this, StringRes.agreeTermsFirst);
                return;
            }

            // With no member for patientId, nothing is sent to the server; the phone and flag go
            // back to the caller as the activity result instead.
            userInfo = ApiPatient.getMemberForId(patientId);
            if (userInfo == null) {
                Intent intent = new Intent();
                intent.putExtra("FLAG", flag);
                intent.putExtra("PHONE", phone);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }

            // The typed number and code are stored on the member before submitBindPhone builds the
            // request.
            userInfo.setTelphone(phone);
            userInfo.setSmsCode(smsCode);
            submitBindPhone();
        } else if (v.getId() == binding.tvCountDown.getId()) {
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.show(this, AppStringRes.noNetwork);
                return;
            }
            // The countdown and the code request start only from SafeDialog's callback, not on the
            // click itself.
            new SafeDialog(this, () -> {
                startCountDown();
            }).show();
        } else if (v.getId() == binding.tvUserAgreement.getId()) {
            // The URL is read before the network check, but the page opens only when online and
            // the URL is non-empty.
            String url = AgreementConfig.getAgreementUrl(this, "USER");
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.show(this, StringRes.networkError);
                return;
            }
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("titleName", getString(AppStringRes.userAgreement));
                intent.putExtra("FLAG", "LOGIN");
                startActivityForResult(intent, 10086);
            } else {
                ToastUtils.show(this, StringRes.urlUnavailable);
            }
        } else if (v.getId() == binding.tvPrivacyPolicy.getId()) {
            // Same flow as the user agreement, with the privacy-policy URL and title.
            String url = AgreementConfig.getAgreementUrl(this, "PRIVACY_POLICY");
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.show(this, StringRes.networkError);
                return;
            }
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("titleName", getString(AppStringRes.privacyPolicy));
                intent.putExtra("FLAG", "LOGIN");
                startActivityForResult(intent, 10086);
            } else {
                ToastUtils.show(this, StringRes.urlUnavailable);
            }
        } else if (v.getId() == binding.btnDeleteAccount.getId()) {
            // Clearing the field fires the watcher, which hides this button again and disables
            // both sending and submitting.
            binding.etUsername.setText("");
        } else if (v.getId() == binding.lyTitle.ivBack.getId()) {
            finish();
        }
    }

    //开始倒计时
    private void startCountDown() {
        // The timer is built once and reused; cancelling before start makes a repeated request
        // restart the full 60 seconds rather than run two timers.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the value before decrementing it, so after the reset to 60 the first
                    // tick reads "60s", then "59s", and so on.
                    String buttonTxt = (countDown--) + "s";
                    binding.tvCountDown.setEnabled(false);
                    binding.tvCountDown.setText(buttonTxt);
                    binding.tvCountDown.setTextColor(getResources().getColor(AppColorRes.countDownTicking));
                }

                @Override
                public void onFinish() {
                    // Clearing counting stops the watcher from forcing the send button off.
                    counting = false;
                    binding.tvCountDown.setEnabled(true);
                    binding.tvCountDown.setText(getString(AppStringRes.resendCode));
                    binding.tvCountDown.setTextColor(getResources().getColor(AppColorRes.countDownIdle));
                }
            };
        }
        countDown = 60;
        countDownTimer.cancel();
        countDownTimer.start();
        counting = true;
        // The request must run before the code field is cleared, since it copies that field into
        // flag; clearing afterwards fires the watcher, which sees counting set and keeps the send
        // button disabled.
        getPhoneVerificationCode();
        binding.etPsw.setText("");
    }

    private void getPhoneVerificationCode() {
        flag = binding.etPsw.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("receivingAccount", binding.etUsername.getText().toString());
        params.put("sendType", "SMS");
        params.put("businessType", "4");
        ApiLogin.verificationCode(params,
                new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        Log.e("okhttp", e.toString());
                        ToastUtils.showError(BindPhoneActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        ResponseBody body = response.body();
                        try {
                            if (body != null) {
                                JSONObject jsonObject = new JSONObject(body.string());
                                // Code "0" means the code was sent; any other code passes the
                                // response's data field to checkOverCountPhone before showing the
                                // server message.
                                if ("0".equals(jsonObject.getString("code"))) {
                                    ToastUtils.show(BindPhoneActivity.this, StringRes.smsCodeSent);
                                } else {
                                    checkOverCountPhone(binding.etUsername.getText().toString(), jsonObject.optString("data"));
                                    ToastUtils.showError(BindPhoneActivity.this, jsonObject.getString("msg"));
                                }
                            } else {
                                // A missing body goes through the same failure path as a network
                                // error.
                                onFailure(call, new IOException());
                            }
                        } catch (Exception e) {
                            // Parse errors are logged and reported like a network failure.
                            e.printStackTrace();
                            onFailure(call, e);
                        }
                    }
                });
    }

    /**
     * Acts only on the "ERROR_SMS_001" marker; any other error data leaves the button state
     * unchanged.
     */
    private void checkOverCountPhone(String username, String errorData) {
        if ("ERROR_SMS_001".equals(errorData)) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            counting = false;
            binding.tvCountDown.setText(StringRes.smsLimitReached);
            binding.tvCountDown.setEnabled(false);
            binding.tvCountDown.setTextColor(getResources().getColor(ColorRes.disabled));
            // The number joins the shared PermissionConfig.pendingRequests collection, so the
            // watcher keeps sending disabled for it whenever it is typed again.
            PermissionConfig.pendingRequests.add(username);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer no longer updates this activity's views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void submitBindPhone() {
        showDialog();
        String telphone = binding.etUsername.getText().toString().trim();
        String smsCode = binding.etPsw.getText().toString();
        String authType = "SMS";
        // This local patientId comes from the looked-up member and shadows the injected field;
        // requireNonNull throws before any request is sent if it is null.
        String patientId = userInfo.getPatientId();
        Objects.requireNonNull(patientId);
        RequestBindPhone request = new RequestBindPhone(patientId, telphone, smsCode, authType);

        ApiPatient.bindPhone(request, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                hideDialog();
                ToastUtils.showError(BindPhoneActivity.this, e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading dialog is hidden before parsing, so it closes whatever the response
                // holds; a missing body or unparsable JSON falls through to onFailure.
                hideDialog();
                try {
                    ResponseBody responseBody = response.body();
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if ("0".equals(jsonObject.getString("code"))) {
                        userInfo.setTelphone(telphone);
                        UserInfo loginMember = ApiPatient.getLoginMember();
                        // The global login user info is replaced only when the bound member is the
                        // logged-in one, while the family list is updated on every success.
                        if (loginMember.getPatientId().equals(userInfo.getPatientId())) {
                            HomeImpl.Companion.getInstance().setLoginUserInfo(userInfo);
                        }
                        ApiPatient.replaceFamilyList(userInfo);
                        ToastUtils.show(BindPhoneActivity.this, AppStringRes.bindSuccess);
                        finish();
                    } else {
                        ToastUtils.showError(BindPhoneActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }
        });
    }
}
