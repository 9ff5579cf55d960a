/*
 * Shows a patient's hCG and LH measurements on a chart over one cycle, with the predicted
 * ovulation, menstruation, easy-pregnancy and safe-period days drawn as bars. onCreate wires the
 * listeners in initEvent, then initData requests the chart anchored at today's local midnight
 * through loadMeasureData. A successful response goes to showChartData, which rebuilds the series
 * lists and axis maxima and then replays the current tab through onClick, so the chart always gets
 * its series from onClick. startTime and endTime hold the loaded window, and dragging the chart to
 * either edge moves one of them by a day and requests again.
 */
package com.veldevio.ft_immunometer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.veldevio.ft_immunometer.databinding.ActivityMeasureDataBinding;
import com.veldevio.ft_immunometer.network.ApiFluo;
import com.veldevio.ft_immunometer.widget.ChartView;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_immune.model.MeasureChartBean;
import com.veldevio.lib_base.ft_immune.model.MeasureImmuneData;
import com.veldevio.lib_base.ft_immune.model.Period;
import com.veldevio.lib_base.ft_immune.model.PeriodInfo;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.ColorRes2;
import com.ks.lib_common.WebViewActivity;

import app.convert.DateUtils2;
import app.data.repository.DeviceDbManager;
import app.util2.AppManager;
import router.RouterHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastUtils;

@Route(path = "/immunometer/MeasureDataActivity")
public class MeasureDataActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener {

    ActivityMeasureDataBinding binding;
    /**
     * Window bounds in epoch milliseconds; each successful response overwrites them with the
     * server's period start and end dates, and the move listener shifts them by one day before
     * reloading.
     */
    private long startTime, endTime;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, a fixed day length used to step the window.
     */
    long oneDayMillis = 24 * 60 * 60 * 1000L;
    /**
     * Cycle length in days from the server; it is the x-axis maximum and the x count, and stays 0
     * until the first successful response.
     */
    private int menstruationPeriod;
    /**
     * Y-axis maxima for each hormone, recomputed from a floor of 90 on every response and then
     * rounded up to a step.
     */
    private float lhMax, hcgMax;
    /**
     * Parallel lists: index i of a hormone's values (strings), timestamps and float values all
     * describe the same kept measurement, so they must be added and removed together.
     */
    private ArrayList hcgValues, hcgTimestamps;
    private ArrayList lhValues, lhTimestamps;
    private ArrayList hcgFloatValues, lhFloatValues;
    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMeasureDataBinding.inflate(getLayoutInflater());
        // Sizes the title bar's spacer view to the status bar height and pads the root's bottom by
        // the system-bar inset so content stays clear of both bars; top and right padding are kept
        // as they are.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets inset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets inset2 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                View statusBarBackgroundView = binding.llTitleview.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = statusBarBackgroundView.getLayoutParams();
                layoutParams.height = inset.top;
                statusBarBackgroundView.setBackgroundColor(ContextCompat.getColor(statusBarBackgroundView.getContext(), ColorRes2.statusBar));
                v.setPadding(inset.left, v.getPaddingTop(), v.getPaddingRight(), inset2.bottom);
                return insets;
            }
        });

        RouterHelper.getInstance().register(this);
        setContentView(binding.getRoot());
        initEvent();
        initData();
    }


    /**
     * Turns a millisecond timestamp string into the local midnight of that day, returned as a
     * string, so readings taken on the same calendar day produce equal keys; clear() zeroes the
     * time fields before set(year, month, day). A non-numeric string throws NumberFormatException.
     */
    private String toDayKey(String timestamp) {
        Calendar mc = Calendar.getInstance();
        mc.setTimeInMillis(Long.parseLong(timestamp));
        int year = mc.get(Calendar.YEAR);
        int mouth = mc.get(Calendar.MONTH);
        int day = mc.get(Calendar.DAY_OF_MONTH);
        mc.clear();
        mc.set(year, mouth, day);
        return mc.getTimeInMillis() + "";
    }

    /**
     * Requests chart data for the patient around startDate; the progress dialog is shown only when
     * a request is sent and hidden on both the failure and the response path, while no network
     * just shows a toast.
     */
    private void loadMeasureData(long startDate) {
        if (AppManager.isNetworkConnected(this)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("patientId", patientId);
            params.put("timestamp", startDate);
            showDialog();
            ApiFluo.getMeasureDataChart(params, new Callback() {
                @Override
                public void onFailure(Call call, Throwable e) {
                    ToastUtils.showToast(MeasureDataActivity.this, StringRes2.requestFailed);
                    hideDialog();
                }

                @Override
                public void onResponse(Call call, Response response) {

                    // A null body is routed to onFailure, which shows the failure toast and hides
                    // the dialog; hideDialog then runs once more below.
                    if (response.body() == null) {
                        onFailure(call, new IOException());
                    } else if ("0".equals(((ServiceResult) response.body()).getCode())) {
                        MeasureChartBean chartBean = (MeasureChartBean) ((ServiceResult) response.body()).getData();
                        showChartData(chartBean);

                    } else {
                        ToastUtils.showMessage(MeasureDataActivity.this, ((ServiceResult) response.body()).getMsg());
                    }
                    hideDialog();
                }
            });
        } else {
            ToastUtils.showToast(this, StringRes2.noNetwork);
        }
    }

    /**
     * Takes a view id, not a position: the matching tab gets size 24, the selected colour and a
     * visible underline, and the other two get size 18 and a gone underline. An id matching no tab
     * changes nothing. The underline visibility doubles as the record of the current tab that
     * showChartData reads.
     */
    private void updateTabSelection(int index) {
        if (index == binding.clAll.getId()) {
            binding.tvAll.setTextColor(ContextCompat.getColor(this, ImmunoColorRes.tabSelected));
            binding.tvAll.setTextSize(24);
            binding.vAllLine.setVisibility(View.VISIBLE);
            binding.tvLh.setTextColor(ContextCompat.getColor(this, ImmunoColorRes.tabUnselected));
            binding.tvLh.setTextSize(18);
            binding.vLhLine.setVisibility(View.GONE);
            binding.tvHcg.setTextColor(ContextCompat.getColor(this, ImmunoColorRes.tabUnselected));
            binding.tvHcg.setTextSize(18);
            binding.vHcgLine.setVisibility(View.GONE);

        } else if (index == binding.clLh.getId()) {
            binding.tvLh.setTextColor(ContextCompat.getColor(this, ImmunoColorRes.tabSelected));
            binding.tvLh.setTextSize(24);
            binding.vLhLine.setVisibility(View.VISIBLE);
            binding.tvAll.setTextColor(ContextCompat.getColor(this, ImmunoColorRes.tabUnselected));
            binding.tvAll.setTextSize(18);
            binding.vAllLine.setVisibility(View.GONE);
            binding.tvHcg.setTextColor(ContextCompat.getColor(this, ImmunoColorRes.tabUnselected));
            binding.tvHcg.setTextSize(18);
            binding.vHcgLine.setVisibility(View.GONE);

        } else if (index == binding.clHcg.getId()) {
            binding.tvHcg.setTextColor(ContextCompat.getColor(this, ImmunoColorRes.tabSelected));
            binding.tvHcg.setTextSize(24);
            binding.vHcgLine.setVisibility(View.VISIBLE);
            binding.tvLh.setTextColor(ContextCompat.getColor(this, ImmunoColorRes.tabUnselected));
            binding.tvLh.setTextSize(18);
            binding.vLhLine.setVisibility(View.GONE);
            binding.tvAll.setTextColor(ContextCompat.getColor(this, ImmunoColorRes.tabUnselected));
            binding.tvAll.setTextSize(18);
            binding.vAllLine.setVisibility(View.GONE);

        }
    }

    private void showChartData(MeasureChartBean chartBean) {
        // Starting from 90 gives a floor of 100 after rounding: 90 / 10 = 9, so 9 * 10 + 10 = 100.
        hcgMax = 90;
        lhMax = 90;
        hcgTimestamps = new ArrayList<>();
        hcgFloatValues = new ArrayList<>();
        hcgValues = new ArrayList<>();
        lhTimestamps = new ArrayList<>();
        lhFloatValues = new ArrayList<>();
        lhValues = new ArrayList<>();
        // With a null bean the lists are emptied but the chart is neither redrawn nor given a tab
        // replay.
        if (chartBean != null) {
            List<MeasureImmuneData> hcgScaleList = chartBean.getHcgScaleList();
            List<MeasureImmuneData> hcgShowList = chartBean.getHcgShowList();
            List<MeasureImmuneData> lhScaleList = chartBean.getLhScaleList();
            List<MeasureImmuneData> lhShowList = chartBean.getLhShowList();
            PeriodInfo periodInfo = chartBean.getPeriod();
            Period period = periodInfo.getPeriod();
            List<String> ovulations = period.getPredictOvulation();//预测排卵日柱状图
            List<String> menstruation = period.getMenstruation();//预测月经柱状图
            List<String> easyPregnancy = period.getEasyPregnancy();//预测备孕柱状图
            List<String> safePeriod = period.getSafePeriod();//预测安全期柱状图

            List barChartOvulation = new ArrayList();
            List barChartMenstruation = new ArrayList();
            List barChartEasyPregnancy = new ArrayList();
            List barChartSafePeriod = new ArrayList();

            // Each bar list holds day offsets from the period start, as computed by
            // daysBetweenCeil, which become x positions on the chart.
            long startDate = Long.parseLong(periodInfo.getStartDate());

            for (int i = 0; i < ovulations.size(); i++) {
                long ovulationTime = Long.parseLong(ovulations.get(i));
                int diffovulation = (int) DateUtils2.INSTANCE.daysBetweenCeil(ovulationTime, startDate);
                barChartOvulation.add(diffovulation);

            }
            for (int i = 0; i < menstruation.size(); i++) {
                long menstruationTime = Long.parseLong(menstruation.get(i));
                int diffmenstruation = (int) DateUtils2.INSTANCE.daysBetweenCeil(menstruationTime, startDate);
                barChartMenstruation.add(diffmenstruation);

            }
            for (int i = 0; i < easyPregnancy.size(); i++) {
                long easyPregnancyTime = Long.parseLong(easyPregnancy.get(i));
                int diffeasyPregnancy = (int) DateUtils2.INSTANCE.daysBetweenCeil(easyPregnancyTime, startDate);
                barChartEasyPregnancy.add(diffeasyPregnancy);
            }
            for (int i = 0; i < safePeriod.size(); i++) {
                long safePeriodTime = Long.parseLong(safePeriod.get(i));
                int diffsafePeriod = (int) DateUtils2.INSTANCE.daysBetweenCeil(safePeriodTime, startDate);
                barChartSafePeriod.add(diffsafePeriod);
            }

            // The server's window replaces the one the move listener requested, so the next edge
            // drag steps from these dates.
            startTime = startDate;
            endTime = Long.parseLong(periodInfo.getEndDate());
            binding.chartMeasureData.setStartDayTime(startDate);
            binding.chartMeasureData.setBarData(barChartOvulation, barChartMenstruation, barChartEasyPregnancy, barChartSafePeriod);

            // for several measurements on the same day only the last one is kept
            ArrayList daykeys = new ArrayList();
            // Removing the last appended entry keeps the last reading of a day only when same-day
            // readings sit next to each other in the list; the contains check on a plain list
            // costs one scan per reading.
            if (hcgShowList != null && hcgShowList.size() > 0) {
                for (int i = 0; i < hcgShowList.size(); i++) {
                    MeasureImmuneData measureImmuneData = hcgShowList.get(i);
                    String daykey = toDayKey(measureImmuneData.getTimestamp());
                    if (daykeys.contains(daykey)) {
                        hcgValues.remove(hcgValues.size() - 1);
                        hcgTimestamps.remove(hcgTimestamps.size() - 1);
                        hcgFloatValues.remove(hcgFloatValues.size() - 1);
                    } else {
                        daykeys.add(daykey);
                    }
                    hcgValues.add(measureImmuneData.getValue());
                    // The displayed value comes from the show list but its timestamp from the
                    // scale list at the same index, so the scale list must be at least as long as
                    // the show list.
                    MeasureImmuneData scaleData = hcgScaleList.get(i);
                    hcgTimestamps.add(scaleData.getTimestamp());
                    float parseFloat = Float.parseFloat(measureImmuneData.getValue());
                    hcgFloatValues.add(parseFloat);
                }
                // The maximum is taken over the kept readings only, after same-day duplicates are
                // dropped.
                for (int i = 0; i < hcgFloatValues.size(); i++) {
                    hcgMax = Math.max(hcgMax, (Float) hcgFloatValues.get(i));
                }
            }
            // The same key list is reused for LH, so it must be emptied or hCG days would count as
            // duplicates.
            daykeys.clear();
            if (lhShowList != null && lhShowList.size() > 0) {
                for (int i = 0; i < lhShowList.size(); i++) {
                    MeasureImmuneData measureImmuneData = lhShowList.get(i);
                    String daykey = toDayKey(measureImmuneData.getTimestamp());
                    if (daykeys.contains(daykey)) {
                        lhValues.remove(lhValues.size() - 1);
                        lhTimestamps.remove(lhTimestamps.size() - 1);
                        lhFloatValues.remove(lhFloatValues.size() - 1);
                    } else {
                        daykeys.add(daykey);
                    }
                    lhValues.add(measureImmuneData.getValue());
                    MeasureImmuneData scaleData = lhScaleList.get(i);
                    lhTimestamps.add(scaleData.getTimestamp());
                    float parseFloat = Float.parseFloat(measureImmuneData.getValue());
                    lhFloatValues.add(parseFloat);
                }

                for (int i = 0; i < lhFloatValues.size(); i++) {
                    lhMax = Math.max(lhMax, (Float) lhFloatValues.get(i));
                }
            }
            // round the axis maximum up to the next step
            if (hcgMax > 1000) {
                // For example 1234 becomes 1 * 1000 + 1000 = 2000 and 150 becomes 200; exactly 100
                // is not above 100, so it becomes 10 * 10 + 10 = 110, and exactly 1000 becomes
                // 1100.
                hcgMax = (int) (hcgMax / 1000) * 1000 + 1000;
            } else if (hcgMax > 100) {
                hcgMax = (int) (hcgMax / 100) * 100 + 100;
            } else {
                hcgMax = (int) (hcgMax / 10) * 10 + 10;
            }
            if (lhMax > 1000) {
                lhMax = (int) (lhMax / 1000) * 1000 + 1000;
            } else if (lhMax > 100) {
                lhMax = (int) (lhMax / 100) * 100 + 100;
            } else {
                lhMax = (int) (lhMax / 10) * 10 + 10;
            }

            menstruationPeriod = periodInfo.getMenstruationPeriod();
            // The x axis spans the cycle length in days. The y axis and series follow the
            // selected tab.
            binding.chartMeasureData.setRange(0, menstruationPeriod, 0, Math.max(lhMax, hcgMax));
            // One x tick per cycle day and 10 y ticks.
            binding.chartMeasureData.setCounts(menstruationPeriod, 10);
            // Replays the tab whose underline is visible so the new data is drawn with that tab's
            // series and y range; since initData styles All first, the first load shows All.
            if (binding.vLhLine.getVisibility() == View.VISIBLE) {
                onClick(binding.clLh);
            } else if (binding.vHcgLine.getVisibility() == View.VISIBLE) {
                onClick(binding.clHcg);
            } else {
                onClick(binding.clAll);
            }

        }
    }

    /**
     * Sets a placeholder range of 30 days by 15000 until the first response replaces it.
     */
    private void initData() {
        patientId = LoginImpl.Companion.getInstance().getPatientId();
        binding.chartMeasureData.setRange(0, 30, 0, 15000);
        binding.chartMeasureData.setCounts(30, 10);
        binding.llTitleview.tvTitle.setText(StringRes2.measureDataTitle);
        // Truncates now to local midnight in the same way as toDayKey, so the first request is
        // anchored at the start of today.
        Calendar endCal = Calendar.getInstance();
        int year = endCal.get(Calendar.YEAR);
        int mouth = endCal.get(Calendar.MONTH);
        int day = endCal.get(Calendar.DAY_OF_MONTH);
        endCal.clear();
        endCal.set(year, mouth, day);

        startTime = endCal.getTimeInMillis();

        loadMeasureData(startTime);
        // Runs before the request returns, so it applies only the All tab styling. showChartData
        // redraws once data arrives.
        updateTabSelection(binding.clAll.getId());

    }

    private void initEvent() {
        binding.ivParmaExplain.setOnClickListener(this);
        binding.clAll.setOnClickListener(this);
        binding.clLh.setOnClickListener(this);
        binding.clHcg.setOnClickListener(this);
        binding.llTitleview.ivBack.setOnClickListener(this);
        binding.chartMeasureData.setOnMoveListener(new ChartView.OnMoveListener() {
            @Override
            public void onReachMin() {
                // Reaching the left edge moves the window start back one day and requests data
                // around that start.
                startTime -= oneDayMillis;
                loadMeasureData(startTime);
            }

            @Override
            public void onReachMax() {
                // Reaching the right edge moves the window end forward one day and requests data
                // around that end.
                endTime += oneDayMillis;
                loadMeasureData(endTime);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int mId = v.getId();
        if (mId == binding.ivParmaExplain.getId()) {
            if (AppManager.isNetworkConnected(this)) {
                // The explanation page URL is read from the local device store under this key;
                // TextUtils.isEmpty treats both null and "" as missing and shows a toast instead.
                String valueid = DeviceDbManager.INSTANCE.getRelatedDataValue("IMMUNE_PARAMETER");
                if (!TextUtils.isEmpty(valueid)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", valueid);
                    intent.putExtra("titleName", getString(StringRes2.parameterExplainTitle));//标题名字
                    intent.putExtra("FLAG", "");
                    startActivityForResult(intent, 10086);//跳转到webapi界面
                } else {
                    ToastUtils.showToast(this, StringRes2.parameterUrlEmpty);
                }
            } else {
                ToastUtils.showToast(this, StringRes2.noNetwork);

            }
        } else if (mId == binding.clAll.getId()) {
            // All tab: hCG is series one and LH series two, and the y axis uses the larger of the
            // two rounded maxima.
            binding.chartMeasureData.setRange(0, menstruationPeriod, 0, Math.max(hcgMax, lhMax));
            binding.chartMeasureData.setSeriesOne(hcgValues, hcgTimestamps, hcgFloatValues);
            binding.chartMeasureData.setSeriesTwo(lhValues, lhTimestamps, lhFloatValues);
            updateTabSelection(mId);
        } else if (mId == binding.clLh.getId()) {
            // A fresh empty list with null floats blanks series one, leaving only LH on an
            // LH-scaled axis.
            ArrayList nullList = new ArrayList();
            binding.chartMeasureData.setRange(0, menstruationPeriod, 0, lhMax);
            binding.chartMeasureData.setSeriesOne(nullList, nullList, null);
            binding.chartMeasureData.setSeriesTwo(lhValues, lhTimestamps, lhFloatValues);
            updateTabSelection(mId);
        } else if (mId == binding.clHcg.getId()) {
            // Same as the LH tab but series two is blanked and the axis uses the hCG maximum.
            ArrayList nullList = new ArrayList();
            binding.chartMeasureData.setRange(0, menstruationPeriod, 0, hcgMax);
            binding.chartMeasureData.setSeriesOne(hcgValues, hcgTimestamps, hcgFloatValues);
            binding.chartMeasureData.setSeriesTwo(nullList, nullList, null);
            updateTabSelection(mId);
        } else if (mId == binding.llTitleview.ivBack.getId()) {
            finish();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
