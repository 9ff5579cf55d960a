/*
 * Runs the launch screen. It shows the splash and a downloaded launch image when one exists, then
 * decides after a fixed wait whether to go home, show guide pages or go to login. Each onStart
 * cancels any running work, resets isLoginSuccess and starts three tasks side by side: a token
 * refresh from the saved login, a config download that saves start-page data, and the countdown.
 * The refresh sets isLoginSuccess on the main thread, and the countdown reads it there after the
 * wait, so a refresh slower than the wait counts as not logged in. Guide pages come from saved
 * database rows and images when they match the screen density, or else from a built-in list of
 * six.
 */
package com.veldevio.kshealth.loginlib.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;
import com.veldevio.kshealth.loginlib.adapter.ViewPagerAdapter;
import com.veldevio.kshealth.loginlib.databinding.ActivityLaunchBinding;
import com.veldevio.kshealth.loginlib.model.GuidePageModel;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.lib_base.db.bean.RelatedDataModel;
import com.veldevio.lib_base.ft_base.net.Api;
import com.veldevio.lib_base.ft_login.bean.Result;
import com.veldevio.lib_base.ft_login.model.LoginUser;
import com.ks.lib_common.BaseActivity;

import common.AppChannelHelper;
import common.AppPrefs;

import app.data.repository.DeviceDbManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import res.R;

import router.RouterHelper;

import app.util2.AppManager;
import app.util2.StartPageImages;

public class MainActivity extends BaseActivity {
    ActivityLaunchBinding binding;
    /**
     * The wait is 3000 ms, and the refresh must finish within it to lead to home.
     */
    private static final long WAIT_TIME_IN_LAUNCH = 3000;

    /**
     * All three subscriptions are disposed in onStart before restarting, and again in onDestroy.
     */
    Disposable initDispose;
    Disposable timeTakerDispose;
    Disposable refreshTokenDispose;

    /**
     * Set true only by a successful refresh and reset in each onStart. The countdown, the splash
     * condition and the guide adapter read it.
     */
    private boolean isLoginSuccess;
    /**
     * baseFile is a per-language folder and density is the current density suffix; onCreate sets
     * both before onStart uses them.
     */
    private File baseFile;
    private String density;

    /**
     * 获取相关配置
     */
    private void initConfigures() {
        // subscribeOn puts the request and saveRelatedData in map on io. Errors become an
        // Api.ERROR result, so the empty error callback is never reached.
        initDispose = ApiLogin.getZhsRelatedInfoRx(this, baseFile.getPath())
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    // The current density suffix is read on the io thread and passed as the old
                    // suffix when the data is saved.
                    String oldImgSuffi = StartPageImages.getDensity(MainActivity.this);
                    // Only a result with code 0 is saved; any other code passes through unchanged.
                    if (result.getCode() == 0){
                        ApiLogin.saveRelatedData(baseFile.getPath(), oldImgSuffi, result.getData());
                    }

                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    Result<List<RelatedDataModel>> result = new Result<>();
                    result.setCode(Api.ERROR);
                    return result;
                })
                .subscribe(data -> {
                }, throwable -> {
                });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The refresh and config requests are started before the countdown, and all three run at
        // the same time.
        refreshToken();
        initConfigures();
        takeNextStepIgnoreResult();
    }

    /**
     * 实现Tab切换
     */
    private void initTab() {
        List<GuidePageModel> dataList = new ArrayList<>();

        // These are the start-page rows that the local database already holds.
        List<RelatedDataModel> allRelateList = DeviceDbManager.INSTANCE.listRelatedDataByKind("APP_START");
        List<RelatedDataModel> relatedDataList = new ArrayList<>();

        // Saved data is used only when rows exist and the language folder exists; otherwise the
        // built-in pages follow.
        if (allRelateList.size() > 0 && baseFile.exists()) {

            // 只保留当前屏幕密度的新引导页数据
            for (RelatedDataModel model : allRelateList) {
                // A row is kept only if it is new, its type code ends with "_" plus the density
                // and it starts with the guide-page prefix.
                if (model.getIsNew()
                        && model.getConfTypeCode().endsWith("_" + density)
                        && model.getConfTypeCode().startsWith(StartPageImages.guidePagePrefix)) {
                    relatedDataList.add(model);
                }
            }

            File[] files = baseFile.listFiles();
            // The image for page 1 must exist: density plus the literal 1 plus the png suffix,
            // e.g. density d gives the file name d1 followed by the suffix.
            if (files != null && files.length > 0 && new File(baseFile.getPath() +
                    StartPageImages.pathSeparator + density + 1 + StartPageImages.pngSuffix).exists()) {

                for (RelatedDataModel model : relatedDataList) {
                    // Each page's image path joins the folder, the separator, the density and the
                    // row's sort order; sort order 3 with density d gives d3 followed by the
                    // suffix.
                    String path = baseFile.getPath()
                                    + StartPageImages.pathSeparator + density + model.getSortOrder()
                                    + StartPageImages.pngSuffix;
                    dataList.add(new GuidePageModel(
                            "", "", R.drawable.page4, path,
                            model.getConfLink()
                            ));
                }

                // If no row survives the filter, the code falls through to the built-in pages.
                if (dataList.size() > 0) {
                    ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, dataList, isLoginSuccess);
                    binding.viewPage.setAdapter(viewPagerAdapter);
                    return;
                }
            }
        }

        // Both lists have the same six titles and images; only the links depend on the channel.
        if (AppChannelHelper.INSTANCE.isOverseasChannel(this)) {
            dataList.add(new GuidePageModel(getString(R.string.clock), getString(R.string.clock_desc), R.drawable.page1, "", "https://www.brand.example"));
            dataList.add(new GuidePageModel(getString(R.string.event), getString(R.string.event_desc), R.drawable.page2, "", "https://www.brand.example"));
            dataList.add(new GuidePageModel(getString(R.string.home), getString(R.string.home_desc), R.drawable.page3, "", "https://www.brand.example"));
            dataList.add(new GuidePageModel(getString(R.string.body), getString(R.string.body_desc), R.drawable.page4, "", "https://www.brand.example"));
            dataList.add(new GuidePageModel(getString(R.string.device), getString(R.string.device_desc), R.drawable.page5, "", "https://www.brand.example"));
            dataList.add(new GuidePageModel(getString(R.string.more), getString(R.string.more_desc), R.drawable.page6, "", "https://www.brand.example"));
        }else {
            dataList.add(new GuidePageModel(getString(R.string.clock), getString(R.string.clock_desc), R.drawable.page1, "", "https://item.jd.com/100011290056.html"));
            dataList.add(new GuidePageModel(getString(R.string.event), getString(R.string.event_desc), R.drawable.page2, "", "https://item.jd.com/100011290052.html"));
            dataList.add(new GuidePageModel(getString(R.string.home), getString(R.string.home_desc), R.drawable.page3, "", "https://item.jd.com/100010967747.html"));
            dataList.add(new GuidePageModel(getString(R.string.body), getString(R.string.body_desc), R.drawable.page4, "", "https://detail.tmall.com/item.htm?id=683937857282"));
            dataList.add(new GuidePageModel(getString(R.string.device), getString(R.string.device_desc), R.drawable.page5, "", "https://store.example"));
            dataList.add(new GuidePageModel(getString(R.string.more), getString(R.string.more_desc), R.drawable.page6, "", "https://store.example"));
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, dataList, isLoginSuccess);
        binding.viewPage.setAdapter(viewPagerAdapter);
    }

    /**
     * 实现自动登录，刷新
     */
    private void refreshToken() {
        // The saved login is stored as JSON under the LoginUser class name.
        String s = AppPrefs.getInstance().getString(
                LoginUser.class.getName(),
                ""
        );

        // With no saved login, no request is made, and isLoginSuccess stays false.
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            LoginUser loginUser = gson.fromJson(s, LoginUser.class);
            String refreshToken = loginUser.getRefresh_token();
            HashMap<String, String> map = new HashMap<>();
            map.put("refresh_token", refreshToken);
            map.put("scope", "server");
            // Results are delivered on the main thread, the same thread as the countdown, so the
            // flag is written and read on one thread. Errors are ignored and leave the flag false.
            refreshTokenDispose = ApiLogin.refreshTokenRx(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(loginUser1 -> {
                        ApiLogin.setLoginUser(loginUser1);
                        isLoginSuccess = true;
                    }, throwable -> {
                    });
        }
    }

    /**
     * 实现自动跳转
     */
    private void takeNextStepIgnoreResult() {
        // The countdown fires once, on the main thread, after WAIT_TIME_IN_LAUNCH.
        timeTakerDispose = Observable.timer(WAIT_TIME_IN_LAUNCH, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    // This defaults to true when the key is absent; nothing in this class writes
                    // it.
                    boolean isFirstLogin = AppPrefs.getInstance().getBoolean("IS_FIRST_LOGIN", true);

                    // There are three outcomes. Logged in and not first login goes home. First
                    // login shows the guide pages whatever the login result. Anything else goes to
                    // login.
                    if (isLoginSuccess && !isFirstLogin){
                        RouterHelper.getInstance().build("/ft_home/view/HomeActivity").navigation();
                        finish();
                    }else if (isFirstLogin && binding != null) {
                        binding.clLaunch.setVisibility(View.GONE);
                        binding.ivService.setVisibility(View.GONE);
                        binding.tvEn1.setVisibility(View.GONE);
                        binding.tvEn2.setVisibility(View.GONE);
                        initTab();
                    } else {
                        RouterHelper.getInstance().build("/loginlib/ui/LoginActivity").navigation();
                        finish();
                    }
                }, throwable -> {
                    // If the countdown itself fails, the login screen opens.
                    RouterHelper.getInstance().build("/loginlib/ui/LoginActivity").navigation();
                    finish();
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The splash is installed before super.onCreate.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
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
        int duration = 2000;
        // The splash stays on screen while this returns true, that is, from a successful refresh
        // until the activity leaves.
        splashScreen.setKeepOnScreenCondition(() -> {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {

            }, duration);
            return isLoginSuccess;
        });

        splashScreen.setOnExitAnimationListener(new SplashScreen.OnExitAnimationListener() {
            @Override
            public void onSplashScreenExit(@NonNull SplashScreenViewProvider splashScreenViewProvider) {
                // The view starts sliding by 50 dp, but remove is called at once without waiting
                // for the animation to end.
                splashScreenViewProvider.getView().animate().translationY(
                        AppManager.dp2px(MainActivity.this, 50.0f)
                );
                splashScreenViewProvider.remove();
            }
        });

        binding = ActivityLaunchBinding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                Insets statusBarsInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
                View statusBar = binding.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = statusBarsInsets.top;
                statusBar.setBackgroundColor(ContextCompat.getColor(statusBar.getContext(), R.color.transport_color));
                return windowInsetsCompat;
            }
        });
        setContentView(binding.getRoot());

        // 根据当前手机语言获取图片
        String language = AppManager.getLocale().getLanguage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Images live in a folder named by the language code, under the data directory on N
            // and later and under the files directory before that.
            baseFile = new File(getDataDir().getAbsolutePath(), language);
        } else {
            baseFile = new File(getFilesDir().getAbsolutePath(), language);
        }
        if (!baseFile.exists()){
            baseFile.mkdirs();
        }

        density = StartPageImages.getDensity(this);

        // The launch image name is the loading prefix, then the density, then the language, then
        // the png suffix.
        File file = new File(baseFile, StartPageImages.loadingPagePrefix + density + language + StartPageImages.pngSuffix);
        if (file.exists()) {
            // 能解码时显示已下载的启动图
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            // If the image cannot be decoded, the default launch layout stays visible.
            if (bitmap != null) {
                binding.ivService.setImageBitmap(bitmap);
                binding.ivService.setVisibility(View.VISIBLE);
                binding.clLaunch.setVisibility(View.GONE);
            }
        }

        // The test compares only the language code "zh", so any Chinese locale keeps the Chinese
        // text; other languages hide it and show the English views.
        if (!AppManager.getLocale().getLanguage().startsWith(Locale.SIMPLIFIED_CHINESE.getLanguage())){
            binding.tv1.setVisibility(View.INVISIBLE);
            binding.tv2.setVisibility(View.INVISIBLE);
            binding.line1.setVisibility(View.INVISIBLE);
            binding.line2.setVisibility(View.INVISIBLE);

            binding.tvEn1.setVisibility(View.VISIBLE);
            binding.tvEn2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is set to null first; the countdown's first-login branch checks it before
        // touching views.
        binding = null;
        if (initDispose != null) {
            initDispose.dispose();
        }
        if (timeTakerDispose != null) {
            timeTakerDispose.dispose();
        }
        if (refreshTokenDispose != null) {
            refreshTokenDispose.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Disposing the earlier work means a return to this screen restarts the countdown and
        // refresh from the beginning, so two countdowns cannot both navigate.
        if (initDispose != null) {
            initDispose.dispose();
        }
        if (timeTakerDispose != null) {
            timeTakerDispose.dispose();
        }
        if (refreshTokenDispose != null) {
            refreshTokenDispose.dispose();
        }
        // The flag is reset so that a result from an earlier refresh cannot send this run home.
        isLoginSuccess = false;
        initData();
    }
}
