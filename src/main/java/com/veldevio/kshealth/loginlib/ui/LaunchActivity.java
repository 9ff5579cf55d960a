/*
 * Runs the launch screen: onCreate picks a per-language cache folder and may show a cached image
 * instead of the default layout, and onStart starts three parallel jobs: a token refresh, a
 * configuration download saved into that folder, and a fixed 3 second timer. When the timer fires
 * it reads isLoginSuccess, set only by a successful refresh that finished first, plus the
 * IS_FIRST_LOGIN value, and either routes on and finishes or swaps the screen for guide pages
 * built by initTab. The three Disposable fields are shared between onStart and onDestroy, which
 * cancel them so no stale callback outlives the screen or repeats after a restart.
 */
package com.veldevio.kshealth.loginlib.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import c7.n_2;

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

import e5.d_2;
import e5.e_2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import j5.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import p5.c_2;
import p5.f_2;

public class LaunchActivity extends BaseActivity {

    /**
     * Milliseconds the timer waits before deciding where to go; a token refresh that takes longer
     * than this is ignored for routing.
     */
    private static final long WAIT_TIME_IN_LAUNCH = 3000;
    ActivityLaunchBinding binding;

    /**
     * 刷新token
     */
    Disposable refreshTokenDispose;

    /**
     * Handle for the 3 second timer; keeping it lets onStart and onDestroy cancel a pending
     * decision.
     */
    Disposable timeTakerDispose;
    /**
     * 加载项目资源
     */
    Disposable initDispose;

    /**
     * 文件缓存
     */
    private File baseFile;

    /**
     * Value from n_2.a, reused by initTab to match configuration codes and build image paths, so
     * it must be set in onCreate before onStart runs.
     */
    private String density;

    /**
     * 是否登录成功
     */
    private boolean isLoginSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        binding = ActivityLaunchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The cache folder is named after the current language, so each language keeps its own
        // downloaded files.
        String lang = c7.a_2.g().getLanguage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            baseFile = new File(getDataDir().getAbsolutePath(), lang);
        } else {
            baseFile = new File(getFilesDir().getAbsolutePath(), lang);
        }
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        density = n_2.a(this);
        // The file name is joined without separators: prefix n_2.d, then density, then language,
        // then suffix n_2.e.
        File serverFile = new File(baseFile, n_2.d + density + lang + n_2.e);
        if (serverFile.exists()) {
            Bitmap temp = BitmapFactory.decodeFile(serverFile.getPath());
            // decodeFile returns null for a missing or unreadable image, in which case the default
            // layout stays visible.
            if (temp != null) {
                binding.ivService.setImageBitmap(temp);
                binding.ivService.setVisibility(View.VISIBLE);
                binding.clLaunch.setVisibility(View.GONE);
            }
        }
        // Locale.SIMPLIFIED_CHINESE has country "CN", so any other country swaps in the tvEn
        // texts; INVISIBLE keeps the hidden views' space so the layout does not shift.
        if (!c7.a_2.g().getCountry().startsWith(Locale.SIMPLIFIED_CHINESE.getCountry())) {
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
        // Cleared here so a timer callback still in flight sees null and skips touching the views.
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
        // Cancels any jobs from an earlier start first, so returning to this screen never leaves
        // two timers running.
        isLoginSuccess = false;
        if (initDispose != null) {
            initDispose.dispose();
        }
        if (timeTakerDispose != null) {
            timeTakerDispose.dispose();
        }
        if (refreshTokenDispose != null) {
            refreshTokenDispose.dispose();
        }
        // 初始化数据
        initData();
    }

    /**
     * The three calls do not wait for each other; only the timer decides the next screen,
     * whichever other job has finished by then.
     */
    private void initData() {
        // 刷新token
        refreshToken();

        // 请求启动页配置信息
        initConfigures();

        // 至少等待3秒
        takeNextStepIgnoreResult();
    }

    private void initConfigures() {
        // The map step runs on the io thread and saves the list into the language folder only when
        // the code is 0; the result is not used after that.
        initDispose = ApiLogin.getZhsRelatedInfoRx(this, baseFile.getPath())
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    // This local density is read again from n_2.a and hides the field of the same
                    // name.
                    String density = n_2.a(this);
                    if (data.getCode() == 0) {
                        ApiLogin.saveRelatedData(baseFile.getPath(), density, data.getData());
                    }
                    return data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(e -> {
                    Result result = new Result();
                    result.setCode(Api.ERROR);
                    return result;
                })
                .subscribe(
                        new Consumer<Result<List<RelatedDataModel>>>() {
                            @Override
                            public void accept(Result<List<RelatedDataModel>> result) throws Exception {

                            }
                        }, throwable -> {

                        });
    }

    private void initTab() {
        List<GuidePageModel> list = new ArrayList<>();

        List<RelatedDataModel> tabs = a_2.a.v("APP_START");
        List<RelatedDataModel> temp = new ArrayList<>();
        if (tabs.size() > 0) {
            if (baseFile.exists()) {
                for (RelatedDataModel tab : tabs) {
                    // Keeps only new entries whose code starts with n_2.j and ends with "_" plus
                    // density; with density "d3", a code ending "_d3" passes and one ending "_d2"
                    // fails.
                    if (tab.getIsNew() && tab.getConfTypeCode().endsWith("_" + density) && tab.getConfTypeCode().startsWith(n_2.j)) {
                        temp.add(tab);
                    }
                }
                File[] files = baseFile.listFiles();
                if (files != null && files.length > 0) {
                    // The image with sort order 1 acts as the gate: without it no downloaded page
                    // is shown, even if other images exist.
                    File file1 = new File(baseFile.getPath() + n_2.i + density + "1" + n_2.e);
                    if (file1.exists()) {
                        for (RelatedDataModel appStartRelatedBean : temp) {
                            GuidePageModel model = new GuidePageModel(
                                    "",
                                    "",
                                    d_2.a,
                                    baseFile.getPath() + n_2.i + density + appStartRelatedBean.getSortOrder() + n_2.e,
                                    appStartRelatedBean.getConfLink());
                            list.add(model);
                        }
                        // An empty list, for example when no entry passed the filter, falls
                        // through to the five built-in pages.
                        if (list.size() > 0) {
                            ViewPagerAdapter adapter = new ViewPagerAdapter(this, list, isLoginSuccess);
                            binding.viewPage.setAdapter(adapter);
                            return;
                        }
                    }
                }
            }
        }
        // Both branches build the same five pages from the same strings and images; only the links
        // differ.
        if (c_2.a.a(this)) {
            list.add(new GuidePageModel(
                    getString(e_2.d),
                    getString(e_2.p),
                    d_2.f,
                    "",
                    "https://www.health-site.example"
            ));
            list.add(new GuidePageModel(
                    getString(e_2.f),
                    getString(e_2.S),
                    d_2.e,
                    "",
                    "https://www.health-site.example"
            ));
            list.add(new GuidePageModel(
                    getString(e_2.d),
                    getString(e_2.q),
                    d_2.g,
                    "",
                    "https://www.health-site.example"
            ));
            list.add(new GuidePageModel(
                    getString(e_2.e),
                    getString(e_2.Q),
                    d_2.a,
                    "",
                    "https://www.health-site.example"
            ));
            list.add(new GuidePageModel(
                    getString(e_2.c),
                    getString(e_2.l),
                    d_2.b,
                    "",
                    "https://www.health-site.example"
            ));
        } else {
            list.add(new GuidePageModel(
                    getString(e_2.d),
                    getString(e_2.p),
                    d_2.f,
                    "",
                    "https://item.jd.com/100011290056.html"
            ));
            list.add(new GuidePageModel(
                    getString(e_2.f),
                    getString(e_2.S),
                    d_2.e,
                    "",
                    "https://item.jd.com/100011290052.html"
            ));
            list.add(new GuidePageModel(
                    getString(e_2.d),
                    getString(e_2.q),
                    d_2.g,
                    "",
                    "https://item.jd.com/100010967747.html"
            ));
            list.add(new GuidePageModel(
                    getString(e_2.e),
                    getString(e_2.Q),
                    d_2.a,
                    "",
                    "https://detail.tmall.com/item.htm?id=683937857282"
            ));
            list.add(new GuidePageModel(
                    getString(e_2.c),
                    getString(e_2.l),
                    d_2.b,
                    "",
                    "https://store.example"
            ));
        }

        // isLoginSuccess is passed as it stands when the timer fired, so a refresh that completes
        // later does not reach the adapter.
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, list, isLoginSuccess);
        binding.viewPage.setAdapter(adapter);
    }

    private void refreshToken() {
        // 查询本地保存的refreshToken
        String refreshToken;
        String cacheUser = f_2.c().i(LoginUser.class.getName(), "");
        // With no cached user the refresh is skipped entirely, and isLoginSuccess stays false.
        if (!TextUtils.isEmpty(cacheUser)) {
            LoginUser loginUser = new Gson().fromJson(cacheUser, LoginUser.class);
            refreshToken = loginUser.getRefresh_token();
            Map<String, String> params = new HashMap<>();
            params.put("refresh_token", refreshToken);
            params.put("scope", "server");
            Observable<LoginUser> observable = ApiLogin.refreshTokenRx(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());

            refreshTokenDispose = observable.subscribe(new Consumer<LoginUser>() {
                @Override
                public void accept(LoginUser loginUser) throws Exception {
                    ApiLogin.setLoginUser(loginUser);
                    isLoginSuccess = true;
                }
            }, throwable -> {

            });
        }
    }

    private void takeNextStepIgnoreResult() {
        timeTakerDispose = Observable.timer(WAIT_TIME_IN_LAUNCH, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Passes true as the fallback, so with no stored value the screen is
                        // treated as a first launch.
                        boolean isFirst = f_2.c().g("IS_FIRST_LOGIN", true);
                        // Example: refresh succeeded and isFirst false goes home; refresh failed
                        // or late with isFirst false goes to login; isFirst true shows the guide
                        // pages whatever the login result.
                        if (isLoginSuccess && !isFirst) {
                            h.a_2.c()
                                    .a("/ft_home/view/HomeActivity")
                                    .navigation();
                            finish();
                        } else {
                            if (isFirst) {
                                // If the screen was already destroyed, the guide is skipped and
                                // the code falls through to the login route.
                                if (binding != null) {
                                    binding.clLaunch.setVisibility(View.GONE);
                                    binding.ivService.setVisibility(View.GONE);
                                    binding.tvEn1.setVisibility(View.GONE);
                                    binding.tvEn2.setVisibility(View.GONE);
                                    initTab();
                                    // Returns without finish so the guide pages stay on screen.
                                    return;
                                }
                            }
                            h.a_2.c()
                                    .a("/loginlib/ui/LoginActivity")
                                    .navigation();
                            finish();
                        }
                    }
                }, throwable -> {
                    // A timer error takes the login route, the same as a failed refresh.
                    h.a_2.c()
                            .a("/loginlib/ui/LoginActivity")
                            .navigation();
                    finish();
                });
    }
}
