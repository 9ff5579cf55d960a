/*
 * Screen that walks the user through settings that let the app keep running: a vendor
 * background-launch manager, the system battery optimization exemption, and an opt-in switch for
 * crash log collection. The page's clickable views route through onClick, which picks an action by
 * view id. The brand path chooses a vendor method from Build.BRAND, and each vendor method probes
 * candidate targets with canStart, launches the first one found through showActivity, and
 * otherwise shows a can_not_start toast. The battery request comes back through onActivityResult
 * to refresh its label, and the collection choice is stored in EncryptedPrefs under
 * KEY_HAS_AGREE_FOR_COLLECT.
 */
package com.ks.kshealthmon.ft_home.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.lib_base.ft_base.service.impl.MainImpl;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityPermissionSettingsBinding;
import com.ks.lib_common.BaseActivity;

import app.util2.AppManager;
import app.util2.DebounceUtils;
import app.util2.EncryptedPrefs;

import app.log.AppLogger;

import router.RouterHelper;

import toast.ToastUtils;

/**
 * 权限设置页面
 **/
@Route(path = "/com/ks/kshealthmon/activity/PermissionSettingsActivity")
public class PermissionSettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the battery exemption dialog; onActivityResult matches on it to refresh the
     * battery label.
     */
    private static final int BATTERY_OPTIMIZED_CODE = 1;
    /**
     * Set in onCreate before initEventAndView runs, so every other method may read it.
     */
    ActivityPermissionSettingsBinding binding;

    /**
     * Gets the package's launcher intent and passes it to AppManager's isIntentResolvable check,
     * so a vendor method only tries packages that pass this check.
     */
    private boolean canStart(@NonNull String pkg) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(pkg);
        return AppManager.getInstance().isIntentResolvable(launchIntent);
    }

    /**
     * Builds the same explicit intent that the two-argument showActivity starts, so the check
     * matches the launch it guards.
     */
    private boolean canStart(@NonNull String pkg, @NonNull String cls) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return AppManager.getInstance().isIntentResolvable(intent);
    }

    /**
     * Tries the newer startup manager screen first and the older boot-start screen second; brands
     * "huawei" and "honor" both come here.
     */
    private void goHuaWeiSetting() {
        if (canStart("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr" +
                ".ui.StartupNormalAppListActivity")) {
            showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr" +
                    ".ui.StartupNormalAppListActivity");
        } else if (canStart("com.huawei.systemmanager", "com.huawei.systemmanager.optimize" +
                ".bootstart.BootStartActivity")) {
            showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.optimize" +
                    ".bootstart.BootStartActivity");
        } else {
            ToastUtils.show(this, getString(R.string.can_not_start));
            return;
        }
    }

    /**
     * Reached for brand "letv" or "leeco".
     */
    private void goLeTvSetting() {
        if (canStart("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")) {
            showActivity("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        } else {
            ToastUtils.show(this, getString(R.string.can_not_start));
            return;
        }
    }

    /**
     * Each single-package vendor method below opens the package's launcher entry, not a specific
     * screen inside it.
     */
    private void goMeiZuSetting() {
        if (canStart("com.meizu.safe")) {
            showActivity("com.meizu.safe");
        } else {
            ToastUtils.show(this, getString(R.string.can_not_start));
            return;
        }
    }

    /**
     * Probes four package names in a fixed order, and the first one that passes canStart wins.
     */
    private void goOPPOSetting() {
        if (canStart("com.coloros.phonemanager")) {
            showActivity("com.coloros.phonemanager");
        } else if (canStart("com.oppo.safe")) {
            showActivity("com.oppo.safe");
        } else if (canStart("com.coloros.oppoguardelf")) {
            showActivity("com.coloros.oppoguardelf");
        } else if (canStart("com.coloros.safecenter")) {
            showActivity("com.coloros.safecenter");
        } else {
            ToastUtils.show(this, getString(R.string.can_not_start));
            return;
        }
    }

    /**
     * Checks "com.samsung.android.sm_cn" before "com.samsung.android.sm".
     */
    private void goSamsungSetting() {
        if (canStart("com.samsung.android.sm_cn")) {
            showActivity("com.samsung.android.sm_cn");
        } else if (canStart("com.samsung.android.sm")) {
            showActivity("com.samsung.android.sm");
        } else {
            ToastUtils.show(this, getString(R.string.can_not_start));
            return;
        }
    }

    private void goSmartisanSetting() {
        if (canStart("com.smartisanos.security")) {
            showActivity("com.smartisanos.security");
        } else {
            ToastUtils.show(this, getString(R.string.can_not_start));
            return;
        }
    }

    private void goVIVOSetting() {
        if (canStart("com.iqoo.secure")) {
            showActivity("com.iqoo.secure");
        } else {
            ToastUtils.show(this, getString(R.string.can_not_start));
            return;
        }
    }

    /**
     * Targets the auto-start management screen inside the security center package.
     */
    private void goXiaoMiSetting() {
        if (canStart("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")) {
            showActivity("com.miui.securitycenter", "com.miui.permcenter.autostart" +
                    ".AutoStartManagementActivity");
        } else {
            ToastUtils.show(this, getString(R.string.can_not_start));
            return;
        }
    }

    /**
     * Wires the clicks, then sets up the battery section, the build-dependent crash entry and the
     * collection label.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initEventAndView() {
        binding.tvBackStageManage.setOnClickListener(this);
        binding.tvBatteryOptimized.setOnClickListener(this);
        binding.tvCourse.setOnClickListener(this);
        // Below API 23 the title, description and button of the battery section are hidden,
        // because the exemption query and request need that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.tvBatteryTitle.setVisibility(View.GONE);
            binding.tvBatteryDescription.setVisibility(View.GONE);
            binding.tvBatteryOptimized.setVisibility(View.GONE);
        } else {
            binding.tvBatteryTitle.setVisibility(View.VISIBLE);
            binding.tvBatteryDescription.setVisibility(View.VISIBLE);
            binding.tvBatteryOptimized.setVisibility(View.VISIBLE);
            refreshBatteryOptimizedState();
        }


        // 获取 PackageManager
        PackageManager packageManager = getPackageManager();
        // 获取 PackageInfo 对象
        try {
            // Flag 0 asks only for the basic package info; versionName is all that is read from
            // it.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // 从 PackageInfo 对象中获取版本名称
            String versionName = packageInfo.versionName;
            // Builds whose version name contains "Intranet" show the crash test entry, which stays
            // as laid out otherwise; a null version name skips the check.
            if (versionName != null && versionName.contains("Intranet")) {
                binding.tvCrash.setVisibility(View.VISIBLE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logger.e("VersionName", "can not get app VersionName", e);
        }

        binding.tvCrash.setOnClickListener(this);
        readBuglyInitStatus();
        binding.tvCollectOptimized.setOnClickListener(this);

        // The guide row is always hidden on this screen.
        binding.rlToGuide.setVisibility(View.GONE);
    }

    /**
     * True only when the PowerManager service is present and reports that this package is exempt
     * from battery optimization.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoreBatteryOptimizations() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return null != pm && pm.isIgnoringBatteryOptimizations(getPackageName());
    }

    /**
     * Only a stored 1 counts as opted in; 0 (never chosen, the default) and 2 (turned off) both
     * show the closed label and an inactive state.
     */
    private void readBuglyInitStatus() {
        if (EncryptedPrefs.getInstance().getInt("KEY_HAS_AGREE_FOR_COLLECT", 0) == 1) {
            binding.tvCollectOptimized.setText(R.string.log_optimized_opened);
            binding.tvCollectOptimized.setActivated(true);
        } else {
            binding.tvCollectOptimized.setText(R.string.log_optimized_closed);
            binding.tvCollectOptimized.setActivated(false);
        }
    }

    /**
     * An exempt app shows the battery_optimized_closed text, and a non-exempt app shows
     * battery_optimized_opened.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void refreshBatteryOptimizedState() {
        if (isIgnoreBatteryOptimizations()) {
            binding.tvBatteryOptimized.setText(R.string.battery_optimized_closed);
        } else {
            binding.tvBatteryOptimized.setText(R.string.battery_optimized_opened);
        }
    }

    /**
     * Starts the package's launcher intent; callers reach here only after the matching canStart
     * check passed.
     */
    private void showActivity(@NonNull String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    /**
     * Unlike the one-argument form, a failed start here is caught, logged with the target class
     * and reported by toast.
     */
    private void showActivity(@NonNull String packageName, @NonNull String activityDir) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityDir));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.logger.e("PermissionSettingsActivity", "startActivity failed: " + activityDir, e);
            ToastUtils.show(this, getString(R.string.can_not_start));
        }
    }

    /**
     * An empty Build.BRAND ends with the not_identification_brand toast before any lookup.
     */
    private void switchToBackStageManager() {
        String systemBrand = android.os.Build.BRAND;
        if (TextUtils.isEmpty(systemBrand)) {
            ToastUtils.show(this, getString(R.string.not_identification_brand));
            return;
        }

        // Matching is done on the lower-cased brand, so "HONOR", for example, becomes "honor" and
        // falls through to goHuaWeiSetting.
        switch (systemBrand.toLowerCase()) {
            case "huawei":
            case "honor":
                goHuaWeiSetting();
                break;
            case "xiaomi":
                goXiaoMiSetting();
                break;
            case "oppo":
                goOPPOSetting();
                break;
            case "vivo":
                goVIVOSetting();
                break;
            case "samsung":
                goSamsungSetting();
                break;
            case "meizu":
                goMeiZuSetting();
                break;
            case "letv":
            case "leeco":
                goLeTvSetting();
                break;
            case "smartisan":
                goSmartisanSetting();
                break;
            // Brands without a case get the same toast as an empty brand.
            default:
                ToastUtils.show(this, getString(R.string.not_identification_brand));
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored; whatever the user chose, the label is re-read from
        // PowerManager rather than taken from resultCode.
        if (requestCode == BATTERY_OPTIMIZED_CODE) {
            refreshBatteryOptimizedState();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back_stage_manage) {
            switchToBackStageManager();
        } else if (view.getId() == R.id.tv_battery_optimized) {
            // Only a non-exempt app opens the system dialog; an exempt app gets a toast instead.
            if (!isIgnoreBatteryOptimizations()) {
                requestIgnoreBatteryOptimizations();
            } else {
                ToastUtils.show(this, getString(R.string.battery_optimized_closed));
            }
        } else if (view.getId() == R.id.tv_course) {
            // DebounceUtils.isRapidClick filters quick repeated taps so the tutorial screen is not
            // started twice.
            if (!DebounceUtils.isRapidClick()) {
                Intent intent = new Intent(PermissionSettingsActivity.this, CourseActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.tv_collect_optimized) {
            // The activated flag is flipped first and then read back, so the branch below acts on
            // the new state.
            binding.tvCollectOptimized.setActivated(!binding.tvCollectOptimized.isActivated());
            if (binding.tvCollectOptimized.isActivated()) {
                // 1 records consent and starts collection through MainImpl's buglyInit.
                EncryptedPrefs.getInstance().putInt2("KEY_HAS_AGREE_FOR_COLLECT", 1);
                MainImpl.getInstance().buglyInit(getApplication());
            } else {
                // 2 records an explicit opt-out, which stays separate from the unset default 0,
                // and then calls buglyClose.
                EncryptedPrefs.getInstance().putInt2("KEY_HAS_AGREE_FOR_COLLECT", 2);
                MainImpl.getInstance().buglyClose();
            }
            // Rebuilds the label and activated state from the stored value, so the view matches
            // what was saved.
            readBuglyInitStatus();
        } else if (view.getId() == R.id.tv_crash) {
            // Reachable only when the crash entry was made visible for an "Intranet" build.
            MainImpl.getInstance().buglyTest();
        }
    }

    /**
     * Order matters: injection, then inflation, then the insets listener, then setContentView, and
     * only then initEventAndView, which reads binding.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册ARouter
        RouterHelper.getInstance().inject(this);
        binding =
                ActivityPermissionSettingsBinding.inflate(getLayoutInflater());
// 设置 WindowInsets 监听器
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // 获取状态栏和系统栏的 Insets
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // The status bar inset sizes the header spacer, and the system bar inset gives the
                // bottom padding.
                Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // 更新 statusBarBackground 视图的高度和背景色
                View statusBarBackground = binding.includeTitle.statusBarBackgroundView;
                // The spacer under the title takes the status bar height, for example 24 px of top
                // inset gives a 24 px view.
                statusBarBackground.getLayoutParams().height = statusBarInsets.top;
                statusBarBackground.setBackgroundColor(ContextCompat.getColor(statusBarBackground.getContext(),
                        com.ks.kshealthmon.ft_home.R.color.color_transparent));
                // 应用 WindowInsets 到根视图
                v.setPadding(
                        statusBarInsets.left,
                        v.getPaddingTop(),
                        v.getPaddingRight(),
                        systemBarInsets.bottom
                );
                // Returns the insets unconsumed, so child views still receive them.
                return insets;
            }
        });
        setContentView(binding.getRoot());
        // The back arrow in the included title bar just closes this screen.
        binding.includeTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.includeTitle.tvTitle.setText(com.ks.kshealthmon.ft_home.R.string.permission_settings);
        initEventAndView();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The "package:" URI names this app as the one whose exemption the system dialog asks
            // about.
            intent.setData(Uri.parse("package:" + getPackageName()));
            // The result arrives in onActivityResult under BATTERY_OPTIMIZED_CODE, which refreshes
            // the battery label.
            startActivityForResult(intent, BATTERY_OPTIMIZED_CODE);
        } catch (Exception e) {
            // A failure is only logged; the user sees no toast and the label stays unchanged.
            AppLogger.logger.e("PermissionSettingsActivity", "requestIgnoreBatteryOptimizations failed", e);
        }

    }
}
