/*
 * Settings screen that sends each tapped row to one of several places: a web view for agreement
 * documents, another routed screen, an update check, or a logout flow. onCreate wires the inset
 * handling, click listeners and a broadcast receiver. The receiver hides the set-password row once
 * a password-set broadcast arrives. onResume calls initData on every return to the foreground, so
 * the version text, the update red dot and the agreement URLs are re-read each time. onDestroy
 * clears the binding and unregisters the receiver that onCreate registered.
 */
package com.ks.kshealthmon.ft_home.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.kshealth.loginlib.ui.LoginActivity;
import com.veldevio.lib_base.ft_login.model.LoginUser;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivitySettingHoneBinding;
import com.ks.kshealthmon.ft_home.netork.ApiPatient;
import com.ks.kshealthmon.ft_home.view.dialog.LogoutDialog;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.WebViewActivity;

import app.util2.AppManager;

import common.AgreementConfig;
import common.AppPrefs;

import router.RouterHelper;

import toast.ToastUtils;

import strings.StringRes2;

import update.UpdateActions;

@Route(path = "/ft_home/view/SettingActivity")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static final int CODE_CROP = 1002;
    /**
     * Non-null from onCreate until onDestroy; the receiver checks it for null because onDestroy
     * clears it before unregistering.
     */
    ActivitySettingHoneBinding binding;

    private String userServiceUrl;
    private String permissionUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingHoneBinding.inflate(getLayoutInflater());
        // The root view is padded with the left status-bar inset and the bottom system-bar inset,
        // and the title's spacer view takes the status-bar height. This keeps content clear of the
        // system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {

                Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                View statusView = binding.lyTitle.statusBarBackgroundView;
                ViewGroup.LayoutParams statusLayoutParams = statusView.getLayoutParams();
                // Changes the existing LayoutParams object in place, so the spacer's height
                // follows the top inset each time insets are dispatched.
                statusLayoutParams.height = statusInsets.top;

                statusView.setBackgroundColor(ContextCompat.getColor(statusView.getContext(), R.color.color_transparent));

                v.setPadding(statusInsets.left, v.getPaddingTop(), v.getPaddingRight(), navInsets.bottom);

                // Insets are returned unconsumed, so child views still receive them.
                return (insets);

            }
        });
        // Injection happens before setContentView and initEvent, so any routed extras are in place
        // before listeners can fire.
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
        //初始化界面事件
        initEvent();

        // A logged-in member who already has a password gets no set-password entry. With no
        // member, or one without a password, the row stays visible.
        if (ApiPatient.getLoginMember() != null && ApiPatient.getLoginMember().getHasPassword()) {
            binding.tvSetPswLogin.setVisibility(View.GONE);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.veldevio.SetPswSuccess");
        // From Android 13 (API 33) on, receivers registered at runtime must declare an export
        // flag. Older releases use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Created with the activity instance, before onCreate runs, so it exists when registration
     * happens there. It marks the cached member as having a password and hides the row. Both steps
     * are guarded, so a missing member or a cleared binding is skipped.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != ApiPatient.getLoginMember())
                ApiPatient.getLoginMember().setHasPassword(true);
            if (null != binding)
                binding.tvSetPswLogin.setVisibility(View.GONE);
        }
    };

    /**
     * Runs from onResume and not onCreate, so values that may change while another screen is on
     * top are refreshed each time the screen returns.
     */
    private void initData() {
        // 标题
        binding.lyTitle.tvTitle.setText(R.string.setting);
        //app版本

        try {
            PackageInfo mPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = mPackageInfo.versionName;
            // A null or empty versionName shows as blank text instead of leaving the layout's
            // default text.
            if (version != null && version.length() > 0) {
                binding.tvVersion.setText(mPackageInfo.versionName);
            } else {
                binding.tvVersion.setText("");
            }

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        // The red dot appears only when the stored flag is explicitly false. A missing key
        // defaults to true and leaves the dot invisible.
        boolean isLatestVersion = AppPrefs.Companion.getInstance().getBoolean("IS_LATEST_VERSION", true);
        if (isLatestVersion) {
            binding.ivReddot.setVisibility(View.INVISIBLE);
        } else {
            binding.ivReddot.setVisibility(View.VISIBLE);
        }

        permissionUrl = AgreementConfig.getAgreementUrl(this, "PRIVACY_POLICY");
        userServiceUrl = AgreementConfig.getAgreementUrl(this, "USER");
    }

    /**
     * 初始化界面事件
     */
    private void initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.tvSetPswLogin.setOnClickListener(this);
        binding.tvAboutMy.setOnClickListener(this);
        binding.tvClearCache.setOnClickListener(this);
        binding.tvCache.setOnClickListener(this);
        binding.tvUnsubscribe1.setOnClickListener(this);
        binding.tvLayout.setOnClickListener(this);
        binding.tvVersion.setOnClickListener(this);
        binding.tvVersionUpdate.setOnClickListener(this);
        binding.tvPermissionSetting.setOnClickListener(this);
        binding.tvUserService.setOnClickListener(this);
        binding.tvPrivacyPolicyTerms.setOnClickListener(this);
        binding.tvInfoCollection.setOnClickListener(this);
        binding.tvSdkShare.setOnClickListener(this);
        // Every toggle writes the new state straight to preferences under push_msg.
        binding.chbPushMsg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppPrefs.getDefault().putBoolean("push_msg", isChecked);
        });
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view's id with one bound view, in order; the first
        // match wins.
        if (view.getId() == binding.lyTitle.ivBack.getId()) {
            finish();
        } else if (view.getId() == binding.tvUserService.getId()) {
            String url = AgreementConfig.getAgreementUrl(this, "USER");
            // An empty agreement URL shows a toast instead of opening the web view.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("agreement_key", "USER");
                intent.putExtra("titleName", getString(StringRes2.user_service_agreement));
                intent.putExtra("FLAG", "LOGIN");
                // All four agreement pages open WebViewActivity with the same request code and
                // FLAG value. They differ only in the URL, agreement key and title.
                startActivityForResult(intent, 10086);
            } else {
                ToastUtils.show(this, StringRes2.agreement_unavailable);
            }

        } else if (view.getId() == binding.tvPrivacyPolicyTerms.getId()) {
            String url = AgreementConfig.getAgreementUrl(this, "PRIVACY_POLICY");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("agreement_key", "PRIVACY_POLICY");
                intent.putExtra("titleName", getString(StringRes2.privacy_policy));
                intent.putExtra("FLAG", "LOGIN");
                startActivityForResult(intent, 10086);
            } else {
                ToastUtils.show(this, StringRes2.agreement_unavailable);
            }
        } else if (view.getId() == binding.tvInfoCollection.getId()) {
            String url = AgreementConfig.getAgreementUrl(this, "INFORMATION_COLLECTION");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("agreement_key", "INFORMATION_COLLECTION");
            intent.putExtra("titleName", getString(R.string.personal_info_checklist));
            intent.putExtra("FLAG", "LOGIN");
            startActivityForResult(intent, 10086);
        } else if (view.getId() == binding.tvSdkShare.getId()) {
            String url = AgreementConfig.getAgreementUrl(this, "SDK_SHARE");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("agreement_key", "SDK_SHARE");
            intent.putExtra("titleName", getString(R.string.sdk_share_checklist));
            intent.putExtra("FLAG", "LOGIN");
            startActivityForResult(intent, 10086);
        } else if (view.getId() == binding.tvSetPswLogin.getId()) {
            // Opens the routed password screen, pre-filled with the current login user name as
            // account.
            RouterHelper.getInstance().build("/loginlib/ui/FindPswActivity")
                    .withString("account", LoginImpl.Companion.getInstance().getUserName()).navigation();
        } else if (view.getId() == binding.tvPermissionSetting.getId()) {
            RouterHelper.getInstance().build("/com/ks/kshealthmon/activity/PermissionSettingsActivity").navigation();
        } else if (view.getId() == binding.tvAboutMy.getId()) {
            RouterHelper.getInstance().build("/ft_home/view/AboutWeActivity").navigation();
        } else if (view.getId() == binding.tvUnsubscribe1.getId()) {
            RouterHelper.getInstance().build("/ft_home/view/LogoutOneActivity").navigation();
        } else if (view.getId() == binding.tvVersion.getId() || view.getId() == binding.tvVersionUpdate.getId()) {
            //app更新
            if (!AppManager.isNetworkConnected(this)) {
                ToastUtils.show(this, R.string.network_error);
                return;
            }
            UpdateActions.INSTANCE.checkUpdate(this, true);
        } else if (view.getId() == binding.tvClearCache.getId() || view.getId() == binding.tvCache.getId()) {
            RouterHelper.getInstance().build("/ft_home/view/StorageSpaceActivity").navigation();
        } else if (view.getId() == binding.tvLayout.getId()) { //退出登录
            SettingActivity activity = this;
            // The dialog reports the chosen option as a string resource id; only the yes option
            // logs out, and any other result does nothing.
            LogoutDialog.INSTANCE.windowDialogView(this, result -> {
                if (result == R.string.selector_logout_yes) {

                    ApiLogin.logout();

                    // Clears the stored account and the saved login user, which is stored under
                    // the LoginUser class name. Then the app restarts into LoginActivity.
                    AppPrefs.getDefault().putString("account", "");
                    AppPrefs.getDefault().putString(LoginUser.class.getName(), "");

                    AppManager.getInstance().restartActivity(activity, LoginActivity.class);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
        // Unregistering here pairs with the single registration in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
