/*
 * Screen showing a month calendar of cycle records and, for one selected day, its cycle state,
 * cycle day and LH/HCG measurements. onCreate inflates the binding, fits the layout to the system
 * bars, registers listeners in initEvent, then initData fills the labels and starts the first
 * month and day requests. Changing month reloads the calendar marks through loadMonthRecords, and
 * selecting a day reloads the day panel through loadTodayRecord, which drops replies from
 * superseded day requests using a shared counter. Every title and date label is built in one of
 * two formats, chosen by whether the locale language equals simplified Chinese's language.
 */
package com.veldevio.ft_immunometer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.ft_immunometer.databinding.ActivityCalendareBinding;
import com.veldevio.ft_immunometer.network.ApiFluo;
import com.veldevio.ft_immunometer.utils.FluoDataParser;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_immune.model.CalendarBean;
import com.veldevio.lib_base.ft_immune.model.MeasureImmuneData;
import com.veldevio.lib_base.ft_immune.model.TodayRecord;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.ColorRes2;
import com.ks.lib_common.WebViewActivity;
import com.ks.lib_common.widget.calendarview.CalendarView;

import app.convert.DateUtils2;
import app.data.repository.DeviceDbManager;
import app.util2.AppManager;

import router.RouterHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import toast.ToastUtils;

@Route(path = "/immunometer/CalendarActivity")
public class CalendarActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Indexed with Calendar.DAY_OF_WEEK minus one, so entry 0 must be Sunday (DAY_OF_WEEK 1) and
     * entry 6 Saturday.
     */
    String[] weekNames;
    /**
     * Indexed by zero-based month: initData uses Calendar.MONTH directly, while the listeners take
     * the calendar view's one-based month minus one, e.g. March (3) reads index 2.
     */
    String[] monthNames;
    /**
     * Language code captured in initData and compared in every label builder, including the
     * listeners that initEvent registers before initData runs.
     */
    private String language;

    ActivityCalendareBinding binding;

    // Incremented for each day-panel request so that only the latest reply is shown.
    private int todayRecordRequestId;

    /**
     * Sends the patient id and the timestamp (callers pass the first millisecond of a month) and
     * hands the returned CalendarBean to the calendar view.
     */
    private void loadMonthRecords(Long timeStamp) {
        MenstruationBasicData reqParamData = new MenstruationBasicData();
        String patientId = LoginImpl.Companion.getInstance().getPatientId();
        // String concatenation sends the decimal millisecond value; a null Long becomes the text
        // "null" rather than throwing.
        String timestamp = "" + timeStamp;
        reqParamData.setPatientId(patientId);
        reqParamData.setTimestamp(timestamp);

        ApiFluo.getMonthRecordData(reqParamData, new retrofit2.Callback<ServiceResult>() {
            @Override
            public void onFailure(Call<ServiceResult> call, Throwable t) {
                ToastUtils.showToast(CalendarActivity.this, StringRes.request_failed);
            }

            @Override
            public void onResponse(Call<ServiceResult> call, Response<ServiceResult> response) {
                ServiceResult data = response.body();
                if (data != null) {
                    // Code "0" means success; any other code shows the server message and leaves
                    // the calendar as it was.
                    if ("0".equals(data.getCode())) {
                        // The payload is cast without a check, so a reply whose data is not a
                        // CalendarBean throws ClassCastException.
                        CalendarBean bean = (CalendarBean) data.getData();
                        bean.reSetCalendarRecords();
                        binding.calendarView.setCalendarBean(bean);
                    } else {
                        ToastUtils.showText(CalendarActivity.this, data.getMsg());
                    }
                } else {
                    // Retrofit leaves the body null for an unsuccessful status, so such replies
                    // take the same toast path as a transport failure.
                    onFailure(call, new IOException());
                }

            }
        });
    }


    /**
     * Clears the cycle label first so that a failed, rejected or stateless reply leaves it empty
     * instead of showing the previous day's state.
     */
    private void loadTodayRecord(Long timeStamp) {

        binding.tvCycle.setText("");
        final int requestId = ++todayRecordRequestId;

        MenstruationBasicData reqParamData = new MenstruationBasicData();
        String patientId = LoginImpl.Companion.getInstance().getPatientId();
        String timestamp = "" + timeStamp;
        reqParamData.setPatientId(patientId);
        reqParamData.setTimestamp(timestamp);

        ApiFluo.getTodayRecordData(reqParamData, new retrofit2.Callback<ServiceResult>() {
            @Override
            public void onFailure(Call<ServiceResult> call, Throwable t) {
                ToastUtils.showToast(CalendarActivity.this, StringRes.request_failed);
            }

            @Override
            public void onResponse(Call<ServiceResult> call, Response<ServiceResult> response) {
                // A newer selection has raised the counter since this request began, so this reply
                // is ignored. onFailure makes no such check, so a failed outdated request still
                // shows its toast.
                if (requestId != todayRecordRequestId) {
                    return;
                }
                ServiceResult data = response.body();
                if (data != null) {
                    if ("0".equals(data.getCode())) {
                        TodayRecord record = (TodayRecord) data.getData();
                        List<Integer> state = record.getPeriod();
                        String[] cycleState = getResources().getStringArray(ArrayRes.cycle_states);
                        // Only a non-empty state list updates the label; otherwise tvCycle keeps
                        // the empty text set when the request began.
                        if (state != null && state.size() > 0)
                            showCycleState(state, cycleState);
                        showMeasureRecords(record);
                        // A null or empty period day clears the label instead of formatting an
                        // empty value into the cycle-day string.
                        if (TextUtils.isEmpty(record.getPeriodDay())) {
                            binding.tvCycleDay.setText("");
                        } else {
                            binding.tvCycleDay.setText(getString(StringRes.cycle_day, record.getPeriodDay()));
                        }
                    } else {
                        ToastUtils.showText(CalendarActivity.this, data.getMsg());
                    }
                } else {
                    onFailure(call, new IOException());
                }

            }
        });
    }

    /**
     * Rebuilds the day's rows with LH entries first, then HCG. The list index decides the kind:
     * with 2 LH and 3 HCG records, rows 0–1 get the LH name and formatter and rows 2–4 the HCG
     * ones.
     */
    private void showMeasureRecords(TodayRecord todayRecord) {
        String lh = getString(StringRes.lh);
        String hcg = getString(StringRes.hcg);
        List<MeasureImmuneData> list1 = todayRecord.getHcgShowList();
        List<MeasureImmuneData> list2 = todayRecord.getLhShowList();
        List<MeasureImmuneData> measureRecordsShow = new ArrayList<>();
        // This order matters, because the check i < list2.size() below assumes every LH entry
        // comes before the HCG ones.
        measureRecordsShow.addAll(list2);
        measureRecordsShow.addAll(list1);
        // Old rows are removed so that selecting several days in a row does not stack their
        // records.
        binding.llMeasure.removeAllViews();
        for (int i = 0; i < measureRecordsShow.size(); i++) {
            // With a null parent the row's root layout_ attributes are not applied; addView later
            // gives the row the container's default parameters.
            View view = LayoutInflater.from(this).inflate(LayoutRes.item_measure_record, null);
            TextView tvPeriod = (TextView) view.findViewById(ViewRes.tv_period);
            TextView tvTime = (TextView) view.findViewById(ViewRes.tv_time);
            TextView tvResult = (TextView) view.findViewById(ViewRes.tv_result);

            MeasureImmuneData data = measureRecordsShow.get(i);
            String name;
            String value;
            if (i < list2.size()) {
                name = lh;
                value = FluoDataParser.formatLhResult(this, data.getValue());
            } else {
                name = hcg;
                value = FluoDataParser.formatHcgResult(this, data.getValue());
            }
            // The timestamp string must hold epoch milliseconds; anything non-numeric throws
            // NumberFormatException and ends the loop.
            long timeMillis = Long.parseLong(data.getTimestamp());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            int timeHour = calendar.get(Calendar.HOUR_OF_DAY);
            tvTime.setText(DateUtils2.INSTANCE.formatMillis(timeMillis, "hh:mm"));
            // HOUR_OF_DAY runs from 0 to 23, so hours 0–11 are labelled morning and 12 onward
            // afternoon, e.g. 12:05 counts as afternoon.
            if (timeHour < 12) {
                tvPeriod.setText(StringRes.morning);
            } else {
                tvPeriod.setText(StringRes.afternoon);
            }
            tvResult.setText(String.format("%s%s%s", name, ": ", value));
            binding.llMeasure.addView(view);
        }
    }

    // Shows the label and colour of the first state found, checked in a fixed priority order.
    private void showCycleState(List<Integer> stateList, String[] cycleState) {
        String cycle;
        // Codes are checked in the order 1, 2, 3, 4, 6, 5, 7, and each code n shows
        // cycleState[n-1]. Because 6 is tested before 5, a list holding both shows cycleState[5]
        // in the ovulation-day colour.
        if (stateList.contains(1)) {

            binding.tvCycle.setTextColor(getResources().getColor(ColorRes.period));
            cycle = cycleState[0];

        } else if (stateList.contains(2)) {

            binding.tvCycle.setTextColor(getResources().getColor(ColorRes.period_pre));
            cycle = cycleState[1];

        } else if (stateList.contains(3)) {

            binding.tvCycle.setTextColor(getResources().getColor(ColorRes.ovulate));
            cycle = cycleState[2];

        } else if (stateList.contains(4)) {

            binding.tvCycle.setTextColor(getResources().getColor(ColorRes.ovulation_day));

            cycle = cycleState[3];

        } else if (stateList.contains(6)) {

            binding.tvCycle.setTextColor(getResources().getColor(ColorRes.ovulation_day));

            cycle = cycleState[5];

        } else if (stateList.contains(5)) {

            binding.tvCycle.setTextColor(getResources().getColor(ColorRes.cycle_end));

            cycle = cycleState[4];

        } else if (stateList.contains(7)) {

            binding.tvCycle.setTextColor(getResources().getColor(ColorRes.cycle_default));

            cycle = cycleState[6];

        } else {
            binding.tvCycle.setTextColor(getResources().getColor(ColorRes.cycle_default));

            // The fallback indexes by the raw first code, not the code minus one, e.g. [0] reads
            // cycleState[0]. A code at or beyond the array length throws
            // ArrayIndexOutOfBoundsException.
            cycle = cycleState[stateList.get(0)];

        }
        binding.tvCycle.setText(cycle);
    }

    /**
     * Loads the name arrays, sets the title and today's date label, and starts both initial
     * requests.
     */
    private void initData() {
        weekNames = getResources().getStringArray(ArrayRes.week_names);
        monthNames = getResources().getStringArray(ArrayRes.month_names);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based; month2 is the one-based form used in the Chinese title and
        // date text.
        int month2 = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        language = AppManager.getCurrentLocale().getLanguage();

        binding.llTitleview.tvRight.setText(StringRes.today);
        binding.llTitleview.tvRight.setTextColor(ContextCompat.getColor(this, ColorRes.title_right));

        binding.calendarView.setWeekStarWithMon();
        long monthStartMillis = DateUtils2.INSTANCE.monthStartMillis();
        loadMonthRecords(monthStartMillis);
        // clear() drops the time of day, so the day request uses local midnight; 15:42 today
        // becomes 00:00 today.
        cal.clear();
        cal.set(year, month, day);
        loadTodayRecord(cal.getTimeInMillis());

        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
            binding.llTitleview.tvTitle.setText(year + getString(StringRes.year) + month2 + getString(StringRes.month));
            // cal now holds today's midnight, so DAY_OF_WEEK still names today for the weekday
            // lookup.
            binding.tvToday.setText(String.format("%s %d%s%d%s", weekNames[cal.get(Calendar.DAY_OF_WEEK) - 1],
                    month2, getString(StringRes.month), day, getString(StringRes.day)));
        } else {
            // These four views are hidden for non-Chinese locales, and nothing in this screen
            // makes them visible again.
            binding.tv3.setVisibility(View.GONE);
            binding.v3.setVisibility(View.GONE);
            binding.v4.setVisibility(View.GONE);
            binding.tv4.setVisibility(View.GONE);
            binding.llTitleview.tvTitle.setText(monthNames[month] + " " + year);
            binding.tvToday.setText(String.format("%s %s %d", weekNames[cal.get(Calendar.DAY_OF_WEEK) - 1], monthNames[month], day));
        }
    }

    /**
     * Runs before initData in onCreate, so the click handlers and the month and selection
     * listeners are registered before the first loads start.
     */
    private void initEvent() {
        binding.llTitleview.ivBack.setOnClickListener(this);
        binding.llTitleview.tvRight.setOnClickListener(this);
        binding.ivOther.setOnClickListener(this);
        // The listener receives a one-based month: the Chinese title prints it as is, while the
        // other format subtracts one for monthNames.
        binding.calendarView.setOnMonthChangeListener((year, month) -> {
            if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
                binding.llTitleview.tvTitle.setText(year + getString(StringRes.year) + month + getString(StringRes.month));
            } else {
                binding.llTitleview.tvTitle.setText(monthNames[month - 1] + " " + year);
            }
            Calendar cal = Calendar.getInstance();
            // clear() then setting day 1 yields local midnight on the first of the shown month;
            // month 3 of a year becomes Calendar month 2, day 1, 00:00.
            cal.clear();
            cal.set(year, month - 1, 1);
            loadMonthRecords(cal.getTimeInMillis());
        });

        binding.calendarView.setSelectedColor(
                getResources().getColor(ColorRes.selected),
                getResources().getColor(ColorRes.selected_text),
                getResources().getColor(ColorRes.selected_text));

        binding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.ks.lib_common.widget.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.ks.lib_common.widget.calendarview.Calendar calendar, boolean isClick) {

                // One millisecond value drives both the weekday lookup and the day request. The
                // month and day numbers come from the view's own calendar object.
                long timeMillis = calendar.getTimeInMillis();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeMillis);
                if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
                    binding.tvToday.setText(String.format("%s %d%s%d%s",
                            weekNames[cal.get(Calendar.DAY_OF_WEEK) - 1], calendar.getMonth(),
                            getString(StringRes.month), calendar.getDay(), getString(StringRes.day)));
                } else {
                    binding.tvToday.setText(String.format("%s %s %d",
                            weekNames[cal.get(Calendar.DAY_OF_WEEK) - 1], monthNames[calendar.getMonth() - 1], calendar.getDay()
                    ));
                }
                // Each selection starts a new day request, which makes any reply still pending for
                // an earlier day stale.
                loadTodayRecord(timeMillis);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, comparing against the bound views' ids.
        int id = v.getId();

        if (id == binding.llTitleview.tvRight.getId()) {
            // The title's right-hand text acts as a "today" button that returns the calendar to
            // the current date.
            binding.calendarView.scrollToCurrent(true);
        } else if (id == binding.ivOther.getId()) {
            boolean netConnected = AppManager.isNetworkConnected(this);
            if (netConnected) {
                // The page address is read from stored data under key CALENDAR_MARK;
                // TextUtils.isEmpty covers both null and empty, which show a toast instead of
                // opening the page.
                String url = DeviceDbManager.INSTANCE.getRelatedDataValue("CALENDAR_MARK");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("titleName", getString(StringRes.calendar_mark));
                    intent.putExtra("FLAG", "");
                    startActivityForResult(intent, 10086);
                } else {
                    ToastUtils.showToast(this, StringRes.calendar_mark_empty);
                }
            } else {
                ToastUtils.showToast(this, StringRes.network_unavailable);
            }
        } else if (id == binding.llTitleview.ivBack.getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCalendareBinding.inflate(getLayoutInflater());

        // Sizes the title's status-bar spacer to the status-bar top inset, and pads the root's
        // bottom by the system-bar bottom inset so content clears the navigation bar. The top and
        // right padding are kept as they are.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets appBar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                View view = binding.llTitleview.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = appBar.top;
                view.setBackgroundColor(ContextCompat.getColor(view.getContext(), ColorRes2.status_bar));

                v.setPadding(appBar.left, v.getPaddingTop(), v.getPaddingRight(), inset.bottom);
                // The insets are returned unconsumed, so child views can still apply them.
                return insets;
            }
        });

        RouterHelper.getInstance().inject(this);
        // The content view is set only after injection and before any listener or label setup
        // touches the bound views.
        setContentView(binding.getRoot());

        // initEvent must precede initData so the language-dependent listeners are in place before
        // the calendar is configured and data starts loading.
        initEvent();
        initData();
    }

}
