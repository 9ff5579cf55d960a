/*
 * Storage screen for this app: it shows the cache size, the app's total size and the remaining
 * non-cache size, plus a segmented bar of device space. App size needs usage access, so initData
 * checks that on each resume. With access it queries sizes; without it, it shows a dialog that
 * opens system settings or closes the screen. The field totalSize links getStorageData, which
 * writes it in megabytes, to updateProgress, which reads it back as bytes. The clear button asks
 * for confirmation, then deletes the WebView databases and the cache directories.
 */
package com.ks.kshealthmon.ft_home.view;

import android.annotation.SuppressLint;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.databinding.ActivityStorageSpaceBinding;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.dialog.AlarmTextDialog;

import app.ui.dialog.SimpleDialogHelper;

import router.RouterHelper;

import app.util2.DensityUtils;
import app.util2.FileUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import common.AppPrefs;

@Route(path = "/ft_home/view/StorageSpaceActivity")
public class StorageSpaceActivity extends BaseActivity implements View.OnClickListener {
    ActivityStorageSpaceBinding binding;
    /**
     * App size in megabytes. It is 0 until getStorageData succeeds, and it keeps the last value
     * across resumes.
     */
    float totalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStorageSpaceBinding.inflate(getLayoutInflater());
        // Only sizes the title's status-bar spacer and paints it white. No padding is applied to
        // the root here.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {

                Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());

                View statusView = binding.lyTitle.statusBarBackgroundView;
                ViewGroup.LayoutParams statusLayoutParams = statusView.getLayoutParams();
                statusLayoutParams.height = statusInsets.top;

                statusView.setBackgroundColor(ContextCompat.getColor(statusView.getContext(), R.color.color_white));

                return insets;

            }
        });
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
        initEvent();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the usage-access settings screen comes back through onResume, so the
        // permission is checked again.
        initData();
    }

    private void initData() {
        binding.lyTitle.tvTitle.setText(R.string.stoage_space);

        // Shown right away from FileUtils; getStorageData replaces it with the measured cache size
        // once stats are available.
        String cacheSzie = FileUtils.getCacheSize(this);
        binding.tvCache.setText(cacheSzie);
        if (checkAppUsagePermission(this)) {
            getStorageData();
        } else {
            // Not cancelable, so the user must either open settings or leave the screen through
            // the negative button.
            new AlarmTextDialog.AlarmTextDialogBuilder(this).setTitle(R.string.app_usage_access)
                    .setMessage(getString(R.string.common_permission_apps_with_usage_access))
                    .setPositiveText(getString(R.string.go))
                    .setNegativeText(getString(R.string.cancel))
                    .setCancelable(false)
                    .setPositiveListener((dialogInterface, i) -> {
                        requestAppUsagePermission(StorageSpaceActivity.this);
                    })
                    .setNegativeListener((dialogInterface, i) -> finish())
                    .create()
                    .show();
        }

        // Runs immediately with the current totalSize, which may still be 0 or stale. The
        // reflective stats path calls updateProgress again from its callback. The fallback path
        // sets totalSize synchronously before this line.
        updateProgress();
    }

    private void updateProgress() {
        DensityUtils densityUtils = DensityUtils.INSTANCE;
        // The local totalSize is the whole device size and shadows the field. this.totalSize is
        // the app size, converted from megabytes back to bytes.
        long blankSize = densityUtils.getAvailableSize(this);
        long totalSize = densityUtils.getTotalSize(this);
        float flSize = this.totalSize * 1024f * 1024;
        long otherSize = totalSize - blankSize;
        // Segments are free space, app size and used space, all in bytes. For example, a 64 GB
        // device with 20 GB free and a 150 MB app gives roughly 20 GB, 157286400 bytes and 44 GB.
        float[] mPercentages = new float[]{blankSize, flSize, otherSize};
        binding.mp.setColors(MultistageProgress.DEF_COLORS, mPercentages);
    }

    private void initEvent() {
        binding.lyTitle.ivBack.setOnClickListener(this);
        binding.btnClearCache.setOnClickListener(this);
    }

    public static void requestAppUsagePermission(Context context) {
        Intent intent;
        intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK lets a non-activity context start the settings screen. If no activity handles
        // the action, the exception is only printed and nothing happens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Access is inferred from data. Without usage access, the query returns no entries, so an
     * empty result or a missing service gives false.
     */
    public static boolean checkAppUsagePermission(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return false;
        }
        long endTime = System.currentTimeMillis();
        // The window covers the last 60 seconds, for example 60000 ms before now up to now.
        long beginTime = endTime - 60 * 1000;
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
        return queryUsageStats.size() != 0;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == binding.lyTitle.ivBack.getId()) {
            finish();
        } else if (view.getId() == binding.btnClearCache.getId()) {

            // The confirmation callback clears the caches and then updates the labels by hand.
            // Cache shows 0, and the total shows the non-cache figure in tvOther. It also clears
            // the remembered user name.
            SimpleDialogHelper.showSimpleDialog(this, () -> {
                clearAllCache();
                binding.tvCache.setText("0");
                binding.tvMemory.setText(binding.tvOther.getText());
                AppPrefs.getDefault().putString("REMEMBER_USER_NAME", "");
            });

        }
    }

    public void clearAllCache() {
        // Deletes the WebView databases by name before the cache directories.
        deleteDatabase("WebView.db");
        deleteDatabase("WebViewCache.db");
        deleteDir(getCacheDir());
        // External cache is only touched while external storage is mounted; otherwise only
        // internal cache is deleted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(getExternalCacheDir());
        }
    }

    /**
     * Deletes depth first and stops at the first child that fails, leaving its remaining siblings
     * in place. A plain file skips the loop and is deleted directly. A null argument returns
     * false. The directory itself is removed too, not just its contents.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    @SuppressLint("SetTextI18n")
    public void getStorageData() {
        PackageManager manager = getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(getPackageName(), 0);
            // Calls the hidden getPackageSizeInfo method through reflection. If any step throws,
            // for example because the method is missing, the catch below falls back to
            // StorageStatsManager.
            Method getPackageSizeInfoMethod = manager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            getPackageSizeInfoMethod.invoke(manager, packageInfo.packageName, new IPackageStatsObserver.Stub() {

                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    // Bytes become megabytes by two divisions by 1024. For example, 52428800 bytes
                    // gives 50.0.
                    float dataSize = pStats.dataSize / 1024f / 1024;
                    float codeSize = pStats.codeSize / 1024f / 1024;
                    float cacheSize = pStats.cacheSize / 1024f / 1024;
                    totalSize = cacheSize + codeSize + dataSize;
                    runOnUiThread(() -> {

                        // Each figure is rounded half up to one decimal through its decimal
                        // string. For example, 12.35 becomes 12.4 and 12.34 becomes 12.3.
                        binding.tvMemory.setText(new BigDecimal("" + totalSize).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                        binding.tvCache.setText(new BigDecimal("" + cacheSize).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                        binding.tvOther.setText(new BigDecimal("" + (dataSize + codeSize)).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                        updateProgress();

                    });
                }
            });
        } catch (Exception e) {
            // Below API 26 (Android 8.0) there is no fallback, and the fields keep their earlier
            // text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(STORAGE_STATS_SERVICE);
                StorageStats storageStats = null;
                try {
                    // If getPackageInfo itself failed, packageInfo is null here, and the inner
                    // catch absorbs the resulting exception.
                    ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(packageInfo.packageName, 0);
                    storageStats = storageStatsManager.queryStatsForUid(applicationInfo.storageUuid, applicationInfo.uid);

                    float dataSize = storageStats.getDataBytes() / 1024f / 1024;
                    float appSzie = storageStats.getAppBytes() / 1024f / 1024;
                    float cacheSize = storageStats.getCacheBytes() / 1024f / 1024;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        storageStats.getExternalCacheBytes();
                    }
                    // The sum is assigned synchronously, so the updateProgress call in initData
                    // that follows already uses this value.
                    totalSize = cacheSize + dataSize + appSzie;

                    binding.tvMemory.setText(new BigDecimal("" + totalSize).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                    binding.tvCache.setText(new BigDecimal("" + cacheSize).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                    binding.tvOther.setText(new BigDecimal("" + (appSzie + dataSize)).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

        }
    }
}
