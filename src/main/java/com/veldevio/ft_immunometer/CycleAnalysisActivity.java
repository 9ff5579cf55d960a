/*
 * Shows a patient's cycle analysis: it fetches the logged-in patient's data over the network, puts
 * a header of five averages above a list of periods, and pages that list locally five rows at a
 * time as the user scrolls. loadCycleData drives the flow. A reply with code 0 and periods builds
 * the header through showAverageHeader. It then hands the list to the adapter directly, or to
 * appendPeriods when there are more than five entries. Any other reply goes to showEmptyState. The
 * periods list, pageCount and currentPage are shared between appendPeriods and the adapter's
 * load-more listener, which cuts later pages out of periods. initData must run before
 * loadCycleData, because every response path uses the adapter.
 */
package com.veldevio.ft_immunometer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.ft_immunometer.adapter.CycleAnalysisAdapter;
import com.veldevio.ft_immunometer.bean.CycleAnalysisBeanNew;
import com.veldevio.ft_immunometer.databinding.ActivityCycleAnalysisBinding;
import com.veldevio.ft_immunometer.network.ApiFluo;
import com.veldevio.ft_immunometer.utils.JsonUtils;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.lib_common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.RouterHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import toast.ToastUtils;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * 经期分析
 */
@Route(path = "/immunometer/CycleAnalysisActivity")
public class CycleAnalysisActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCycleAnalysisBinding binding;
    /**
     * Full period list from the current load; the first page and each later page are subList
     * slices of it, found from currentPage and pageSize. It is recreated empty at the start of
     * each loadCycleData.
     */
    private List periods;

    /**
     * Created in initData; every response path, including failure, adds a header to it, so it must
     * exist before loadCycleData runs.
     */
    private CycleAnalysisAdapter adapter;
    int pageCount = 0; //总页数
    int currentPage = 1; //当前页码
    int pageSize = 5; //每页显示的数目

    //滚动列表追加数据
    private void appendPeriods(List items) {
        periods.addAll(items);
        // pageCount is the ceiling of items.size() over five: 12 items give 12 % 5 = 2, so 12 / 5
        // + 1 = 3 pages, while 10 items give exactly 2. It is taken from items, which holds the
        // same entries as periods because periods is recreated before each load.
        if (items.size() % 5 == 0) {
            pageCount = items.size() / pageSize;
        } else {
            pageCount = items.size() / pageSize + 1;
        }

        // Only the first pageSize entries go to the adapter now; the caller passes only lists
        // longer than five, so subList(0, 5) stays in range. Later pages come from the load-more
        // listener in initData.
        List page = periods.subList(0, pageSize);
        //处理数据,分页处理
        adapter.addData(page);
    }

    //获取经期分析数据
    private void loadCycleData() {
        // A fresh list, so appendPeriods sees only this response's periods.
        periods = new ArrayList();
        showDialog();
        Map<String, String> params = new HashMap<>();
        // The patient id comes from the login singleton and is the only request parameter.
        params.put("patientId", LoginImpl.Companion.getInstance().getPatientId());
        ApiFluo.getCycleAnalysisData(params, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // The toast comes first; showEmptyState still adds a header built from a newly
                // constructed DataBean and keeps the list visible.
                ToastUtils.show(CycleAnalysisActivity.this, StringRes2.requestFailed);
                showEmptyState();
                hideDialog();
            }

            @Override
            public void onResponse(Call call, Response response) {
                hideDialog();
                try {
                    // Reads the raw body as a string and parses it with JsonUtils; a null body, a
                    // missing data object when code is 0, or a parse error throws here and is
                    // handled by the catch below.
                    String string = ((ResponseBody) response.body()).string();
                    CycleAnalysisBeanNew cycleAnalysisBeanNew = JsonUtils.fromJson(string, CycleAnalysisBeanNew.class);
                    // A non-zero code shows the empty state.
                    if (cycleAnalysisBeanNew.getCode() == 0) {
                        CycleAnalysisBeanNew.DataBean data = cycleAnalysisBeanNew.getData();
                        List<CycleAnalysisBeanNew.DataBean.PeriodListBean> periodList = data.getPeriodList();
                        // A null list and an empty list are treated alike and both lead to the
                        // empty state.
                        if (periodList != null && periodList.size() > 0) {
                            //添加列表的头--显示周期的平均值
                            showAverageHeader(data);
                            // Up to five entries fit in one page and are added whole, so pageCount
                            // stays 0 and the first load-more call only ends loading. Longer lists
                            // go through appendPeriods, which shows the first five.
                            if (periodList.size() > 5) {
                                appendPeriods(periodList);
                            } else {
                                adapter.addData(periodList);
                            }
                            //显示主窗体区域
                            binding.rlContent.setVisibility(View.VISIBLE);
                        } else {
                            showEmptyState();
                        }
                    } else {
                        showEmptyState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reuses the failure path, so a bad body gets the same toast and empty state
                    // as a network error; hideDialog runs again there.
                    onFailure(call, e);
                }
            }
        });
    }

    private void showEmptyState() {
        // The list is shown even with no data, because the header with the missing-status labels
        // is displayed inside it while rlContent is hidden.
        binding.recyclerView.setVisibility(View.VISIBLE);
        //添加列表的头--显示周期的平均值
        showAverageHeader(new CycleAnalysisBeanNew.DataBean());
        //隐藏主窗体区域
        binding.rlContent.setVisibility(View.INVISIBLE);
    }

    /**
     * 添加头---列表上面显示总结数据
     */
    private void showAverageHeader(CycleAnalysisBeanNew.DataBean data) {
        // Inflated without a parent and attached by the adapter at the end of this method; each
        // call creates and adds another header view.
        View header = LayoutInflater.from(this).inflate(LayoutIds.cycleAnalysisHeader, null);
        TextView period = header.findViewById(ViewIds.periodValue);
        TextView menstruation = header.findViewById(ViewIds.menstruationValue);
        TextView leutealPhase = header.findViewById(ViewIds.lutealPhaseValue);
        TextView follicularPhase = header.findViewById(ViewIds.follicularPhaseValue);
        TextView ovulation = header.findViewById(ViewIds.ovulationValue);
        TextView periodOutOfRange = header.findViewById(ViewIds.periodStatus);
        TextView menstruationOutOfRange = header.findViewById(ViewIds.menstruationStatus);
        TextView leutealPhaseOutOfRange = header.findViewById(ViewIds.lutealPhaseStatus);
        TextView follicularPhaseOutOfRange = header.findViewById(ViewIds.follicularPhaseStatus);
        TextView ovulationOutOfRange = header.findViewById(ViewIds.ovulationStatus);


        String follicularStr = data.getAvgFollicularPhase(); //卵泡期
        String leutealStr = data.getAvgLutealPhase(); //黄体期
        String periodStr = data.getAvgPeriod();
        String menstruationStr = data.getAvgMenstruation();
        String ovulationStr = data.getAvgOvulation();

        //周期
        if (null != periodStr && !TextUtils.isEmpty(periodStr)) {
            period.setVisibility(View.VISIBLE);
            period.setText(periodStr);
            periodOutOfRange.setText(getResources().getString(StringRes2.averageAvailable));
            periodOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageAvailable));
        } else {
            period.setVisibility(View.GONE);
            periodOutOfRange.setText(getResources().getString(StringRes2.averageMissing));
            periodOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageMissing));
        }

        //经期
        if (null != menstruationStr && !TextUtils.isEmpty(menstruationStr)) {
            menstruation.setVisibility(View.VISIBLE);
            menstruation.setText(menstruationStr);
            menstruationOutOfRange.setText(getResources().getString(StringRes2.averageAvailable));
            menstruationOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageAvailable));
        } else {
            menstruation.setVisibility(View.GONE);
            menstruationOutOfRange.setText(getResources().getString(StringRes2.averageMissing));
            menstruationOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageMissing));
        }

        //黄体
        if (null != leutealStr && !TextUtils.isEmpty(leutealStr)) {
            leutealPhase.setVisibility(View.VISIBLE);
            leutealPhase.setText(leutealStr);
            leutealPhaseOutOfRange.setText(getResources().getString(StringRes2.averageAvailable));
            leutealPhaseOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageAvailable));
        } else {
            leutealPhase.setVisibility(View.GONE);
            leutealPhaseOutOfRange.setText(getResources().getString(StringRes2.averageMissing));
            leutealPhaseOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageMissing));
        }

        //卵泡
        if (null != follicularStr && !TextUtils.isEmpty(follicularStr)) {
            follicularPhase.setVisibility(View.VISIBLE);
            follicularPhase.setText(follicularStr);
            follicularPhaseOutOfRange.setText(getResources().getString(StringRes2.averageAvailable));
            follicularPhaseOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageAvailable));
        } else {
            follicularPhase.setVisibility(View.GONE);
            follicularPhaseOutOfRange.setText(getResources().getString(StringRes2.averageMissing));
            follicularPhaseOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageMissing));
        }

        //排卵
        if (null != ovulationStr && !TextUtils.isEmpty(ovulationStr)) {
            ovulation.setVisibility(View.VISIBLE);
            ovulation.setText(ovulationStr);
            ovulationOutOfRange.setText(getResources().getString(StringRes2.averageAvailable));
            ovulationOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageAvailable));
        } else {
            ovulation.setVisibility(View.GONE);
            ovulationOutOfRange.setText(getResources().getString(StringRes2.averageMissing));
            ovulationOutOfRange.setTextColor(getResources().getColor(ColorRes2.averageMissing));
        }
        // Needed because initData starts the list INVISIBLE and the header is displayed as part of
        // it.
        binding.recyclerView.setVisibility(View.VISIBLE);
        adapter.addHeaderView(header);
    }

    private void initData() {
        // Both areas start hidden until the response decides which one to show.
        binding.rlContent.setVisibility(View.INVISIBLE);
        binding.recyclerView.setVisibility(View.INVISIBLE);
        // The adapter is built here, before loadCycleData, so that every callback can add the
        // header and the rows.
        adapter = new CycleAnalysisAdapter(LayoutIds.cycleAnalysisItem);
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                System.out.println("请求数据");
                // currentPage is raised before the comparison, because page 1 is the one
                // appendPeriods already showed. With 12 items and pageCount 3, the first call
                // reaches page 2, adds slice 5..10 and calls loadMoreComplete. The second reaches
                // page 3, adds slice 10..12 and calls loadMoreEnd.
                currentPage++;
                if (currentPage == pageCount) {
                    //最后一页加载剩余的一页数据
                    adapter.addData(periods.subList((currentPage - 1) * pageSize, periods.size()));
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else if (currentPage < pageCount) {
                    adapter.addData(periods.subList((currentPage - 1) * pageSize, currentPage * pageSize));
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    // Reached when pageCount is 0 (five or fewer periods) or when paging has
                    // already ended; no rows are added.
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires on reaching the bottom, but not while the rows do not fill the screen,
        // so a short list does not pull further pages by itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void initEvent() {
        // Only the back icon is registered with this listener; the title text comes from a string
        // resource.
        binding.llTitleview.ivBack.setOnClickListener(this);
        binding.llTitleview.tvTitle.setText(getResources().getString(StringRes2.cycleAnalysisTitle));
    }

    @Override
    public void onClick(View v) {
        // Closes the screen only when the clicked view's id matches ViewIds.backButton; other ids
        // are ignored.
        if (v.getId() == ViewIds.backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCycleAnalysisBinding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                // 1. 更新状态栏背景高度
                View statusBarView = binding.llTitleview.statusBarBackgroundView;
                // The title bar's status-bar spacer takes the status-bar inset as its height and a
                // fixed colour, so it covers the top edge. The root keeps its own top padding and
                // takes only the side and bottom system-bar insets.
                statusBarView.getLayoutParams().height = statusBars.top;
                statusBarView.setBackgroundColor(ContextCompat.getColor(statusBarView.getContext(),
                        com.ks.lib_common.R.color.color_dcedf1));

                // 2. 根Activity布局：仅在左、右、底部设置padding，顶部不设置padding
                v.setPadding(systemBars.left, v.getPaddingTop(), systemBars.right, systemBars.bottom);

                // 3. 传递insets
                return insets;
            }
        });
        //自动依赖注入，初始化界面
        RouterHelper.getInstance().inject(this);
        // loadCycleData runs last because its callbacks rely on the views, adapter and listeners
        // that setContentView, initEvent and initData set up.
        setContentView(binding.getRoot());
        initEvent();
        initData();
        loadCycleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the paging counters back to their starting values of page 1 and zero pages.
        currentPage = 1;
        pageCount = 0;
    }


}
