/*
 * Drives a RecyclerView-backed pager that gathers menstruation basic data into one
 * MenstruationBasicData and submits it. Step 0 records regular, irregular or stopped periods, step
 * 1 a duration, step 2 a cycle length, and later steps a date from linked year, month and day
 * pickers. The shared calendar and the current*Text fields hold the chosen date. When the year or
 * month changes, refreshMonths and refreshDays rebuild the lists so nothing past today's month or
 * day is offered. Saving on the date step posts basicData through ApiFluo with a
 * MenstruationSaveCallback, which reads this adapter's activity and basicData.
 */
package com.veldevio.ft_immunometer.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.ft_immunometer.DingyueActivity;
import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.StringRes2;
import com.veldevio.ft_immunometer.ViewIds;
import com.veldevio.ft_immunometer.network.ApiFluo;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.ks.lib_common.widget.DatePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import toast.ToastUtils;
import app.util2.AppManager;

public class ViewPagerDingYueAdapter extends RecyclerView.Adapter<ViewPagerDingYueAdapter.DingYueViewHolder> {
    /**
     * Strings "2" through "14", filled in initData.
     */
    private List durationOptions = new ArrayList();
    /**
     * Strings "15" to "60" in steps of 1, then "70" to "150" in steps of 10; see initData.
     */
    private List periodOptions = new ArrayList();
    private List years;
    private List months;
    private List days;
    public Calendar calendar;
    private int monthCount;
    private int dayCount;
    /**
     * Day-list size after the last refresh; refreshDays compares against it to detect a shrinking
     * list.
     */
    private int previousDayCount;
    /**
     * Today's date, fixed in initData; it caps the month list for this year and the day list for
     * this month.
     */
    private int baseYear;
    private int baseMonth;
    private int baseDay;
    private String currentYearText;
    private String currentMonthText;
    /**
     * Current selections as two-digit text. currentYearText is only set in initData, so a rebound
     * date step starts on this year.
     */
    private String currentDayText;
    private List items;
    /**
     * Package-private so MenstruationSaveCallback can hide the dialog and finish the activity.
     */
    DingyueActivity activity;
    /**
     * Filled field by field as the user steps through, and submitted as a whole on the date step.
     */
    final MenstruationBasicData basicData;

    public ViewPagerDingYueAdapter(DingyueActivity context, List items) {
        this.items = items;
        this.activity = context;
        initData();
        basicData = new MenstruationBasicData();
    }

    /**
     * Builds the day list for the calendar's year and month. For today's month it runs up to
     * today; otherwise it uses the month's full length. Callers set the day to 1 before changing
     * the month, so getActualMaximum reflects the chosen month, for example 29 for February of a
     * leap year.
     */
    private void refreshDays(DatePickerView dv3) {
        days.clear();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int maxDay;

        if (currentYear == baseYear && currentMonth == baseMonth) {
            maxDay = baseDay;
            for (int i = 1; i <= maxDay; i++) {
                days.add(formatTwoDigits(i));
            }
        } else {
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 1; i <= maxDay; i++) {
                days.add(formatTwoDigits(i));
            }
        }

        dv3.setData(days);

        // If the list shrank and the chosen day no longer exists, the last day is selected. E.g.
        // 31 selected, then a 30-day month -> "30". previousDayCount starts at today's day
        // count, the size of the initial list.
        if (days.size() < previousDayCount && Integer.valueOf(currentDayText) > days.size()) {
            dv3.setSelected(days.size() - 1);
            currentDayText = formatTwoDigits(days.size());
        } else {
            dv3.setSelected(currentDayText);
        }

        // Writes the kept or clamped day back into calendar, so the submitted timestamp includes
        // it.
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(currentDayText));
        previousDayCount = days.size();
        pulseView(dv3);
    }

    /**
     * Flags a picker whose list just changed: over 200 ms it fades out and back while scaling up
     * to 1.3 and back.
     */
    private void pulseView(View view) {
        ObjectAnimator oa = ObjectAnimator
                .ofPropertyValuesHolder(
                        view,
                        PropertyValuesHolder.ofFloat("alpha", 1, 0, 1),
                        PropertyValuesHolder.ofFloat("scaleX", 1, 1.3f, 1),
                        PropertyValuesHolder.ofFloat("scaleY", 1, 1.3f, 1))
                .setDuration(200);
        oa.start();
    }

    private String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private void initData() {
        years = new ArrayList();
        months = new ArrayList();
        days = new ArrayList();

        calendar = Calendar.getInstance();
        currentYearText = calendar.get(Calendar.YEAR) + "";
        currentMonthText = formatTwoDigits(calendar.get(Calendar.MONTH) + 1);
        currentDayText = formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));

        baseYear = calendar.get(Calendar.YEAR);
        baseMonth = calendar.get(Calendar.MONTH) + 1;
        baseDay = calendar.get(Calendar.DAY_OF_MONTH);

        for (int i = 2; i < 15; i++) {
            durationOptions.add("" + i);
        }

        // Increments by 1 below 60 and by 10 from 60, adding after each step: 14 becomes "15", 59
        // becomes "60", then "70", and so on up to "150", where i reaches 150 and the loop ends.
        int period = 14;
        for (int i = period; i < period + 136; ) {
            if (i < 60) {
                i = i + 1;
            } else {
                i = i + 10;
            }

            periodOptions.add("" + i);
        }

        // Only last year and this year are offered.
        years.add(String.valueOf(calendar.get(Calendar.YEAR) - 1));
        years.add(String.valueOf(calendar.get(Calendar.YEAR)));

        // The pickers start on this year and month, so the initial lists stop at today's month and
        // day.
        monthCount = calendar.get(Calendar.MONTH) + 1;
        dayCount = calendar.get(Calendar.DAY_OF_MONTH);
        previousDayCount = dayCount;

        for (int i = 1; i <= monthCount; i++) {
            months.add(formatTwoDigits(i));
        }

        for (int i = 1; i <= dayCount; i++) {
            days.add(formatTwoDigits(i));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called after a year change: this year offers months up to today's, last year offers all 12.
     * If the chosen month is past the new list's end, for example month 11 when today's month is
     * 4, the last month is selected. The day is set to 1 before the month so that a day such as 31
     * cannot roll the calendar into the next month.
     */
    private void refreshMonths(DatePickerView dv2, DatePickerView dv3) {
        months.clear();
        int currentYear = calendar.get(Calendar.YEAR);
        int maxMonth;

        if (currentYear == baseYear) {
            maxMonth = baseMonth;
            for (int i = 1; i <= maxMonth; i++) {
                months.add(formatTwoDigits(i));
            }
        } else {
            maxMonth = 12;
            for (int i = 1; i <= maxMonth; i++) {
                months.add(formatTwoDigits(i));
            }
        }

        dv2.setData(months);

        if (months.size() < 12 && Integer.valueOf(currentMonthText) > months.size()) {
            dv2.setSelected(months.size() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, months.size() - 1);
        } else {
            dv2.setSelected(currentMonthText);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, Integer.valueOf(currentMonthText) - 1);
        }

        pulseView(dv2);

        // Days are rebuilt 100 ms later on the picker's queue; refreshDays reads the year and
        // month already written to calendar above.
        dv2.postDelayed(() -> refreshDays(dv3), 100);
    }

    @Override
    public void onBindViewHolder(@NonNull DingYueViewHolder holder, final int position) {
        holder.titleText.setText((CharSequence) items.get(position));
        // Steps 1 and 2 copy the selected option into basicData; any other position submits. After
        // the switch the pager moves to the next page, including after a submit. Only the offline
        // case returns before that.
        holder.saveButton.setOnClickListener(v -> {

            switch (position) {
                case 1:
                    //进入下一页面
                    basicData.setMenstruationDuration((String) durationOptions.get(holder.optionPicker.getSelected()));

                    break;
                case 2:
                    //进入下一页面
                    basicData.setMenstruationPeriod((String) periodOptions.get(holder.optionPicker.getSelected()));

                    break;
                default:
                    // 提交保存基础资料
                    basicData.setPatientId(LoginImpl.Companion.getInstance().getPatientId());
                    // Epoch milliseconds of the chosen date, as a string. The time of day is still
                    // the one taken in initData, since only date fields are ever set.
                    basicData.setTimestamp(calendar.getTime().getTime() + "");

                    if(!AppManager.isNetworkConnected(activity)){
                        ToastUtils.showShort(activity, StringRes2.network_unavailable);
                        return;
                    }
                    activity.showDialog();
                    // The callback hides this dialog and, on a "0" result code, finishes the
                    // activity.
                    ApiFluo.saveMenstruationBasicData(basicData, new MenstruationSaveCallback(ViewPagerDingYueAdapter.this, v));
                    break;
            }

            activity.getViewPage().setCurrentItem(position + 1);
        });
        //设置点击事件
        holder.regularButton.setOnClickListener(v -> {
            // Each step 0 choice stores "0", "1" or "2" and jumps straight to step 1.
            basicData.setMenstruationManagement("0");
            activity.getViewPage().setCurrentItem(1);
        });

        holder.irregularButton.setOnClickListener(v -> {
            basicData.setMenstruationManagement("1");
            activity.getViewPage().setCurrentItem(1);
        });

        holder.stopButton.setOnClickListener(v -> {
            basicData.setMenstruationManagement("2");
            activity.getViewPage().setCurrentItem(1);
        });

        // Each position shows its own step icon and picker set. The middle picker is the option
        // list on steps 1 and 2 and the month picker on the date step.
        switch (position) {
            case 0:
                holder.stepIconFirst.setSelected(true);
                holder.stepIconSecond.setSelected(false);
                holder.stepIconThird.setSelected(false);
                holder.stepIconFourth.setSelected(false);

                holder.pickerContainer.setVisibility(View.GONE);
                holder.saveButton.setVisibility(View.GONE); // 隐藏保存
                holder.cycleHintLayout.setVisibility(View.VISIBLE);

                break;
            case 1:
                holder.stepIconFirst.setSelected(false);
                holder.stepIconSecond.setSelected(true);
                holder.stepIconThird.setSelected(false);
                holder.stepIconFourth.setSelected(false);

                holder.cycleHintLayout.setVisibility(View.GONE);
                holder.pickerContainer.setVisibility(View.VISIBLE);
                holder.yearLabel.setVisibility(View.INVISIBLE);
                holder.dayPicker.setVisibility(View.INVISIBLE);
                holder.dayLabel.setVisibility(View.INVISIBLE);

                holder.yearPicker.setVisibility(View.INVISIBLE);
                holder.subtitleText.setText(StringRes2.select_days_title);
                holder.optionPicker.setData(durationOptions);
                holder.optionPicker.setSelected("5");
                // The empty listener replaces any date listener a recycled holder may still carry,
                // so scrolling options cannot change calendar; the save button reads getSelected()
                // instead.
                holder.optionPicker.setOnSelectListener(text -> { });
                holder.saveButton.setVisibility(View.VISIBLE);


                break;

            case 2:
                holder.stepIconFirst.setSelected(false);
                holder.stepIconSecond.setSelected(false);
                holder.stepIconThird.setSelected(true);
                holder.stepIconFourth.setSelected(false);
                holder.cycleHintLayout.setVisibility(View.GONE);
                holder.pickerContainer.setVisibility(View.VISIBLE);
                holder.yearLabel.setVisibility(View.INVISIBLE);
                holder.dayPicker.setVisibility(View.INVISIBLE);
                holder.dayLabel.setVisibility(View.INVISIBLE);

                holder.yearPicker.setVisibility(View.INVISIBLE);
                holder.subtitleText.setText(StringRes2.select_days_title);
                holder.optionPicker.setData(periodOptions);
                holder.optionPicker.setSelected("28");
                holder.optionPicker.setOnSelectListener(text -> { });
                holder.saveButton.setVisibility(View.VISIBLE);


                break;

            default:
                holder.stepIconFirst.setSelected(false);
                holder.stepIconSecond.setSelected(false);
                holder.stepIconThird.setSelected(false);
                holder.stepIconFourth.setSelected(true);

                // 其他 默认年月日
                holder.cycleHintLayout.setVisibility(View.GONE);
                holder.pickerContainer.setVisibility(View.VISIBLE);
                holder.yearLabel.setVisibility(View.VISIBLE);
                holder.dayPicker.setVisibility(View.VISIBLE);
                holder.dayLabel.setVisibility(View.VISIBLE);

                holder.yearPicker.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(StringRes2.select_date_title);
                // 数据初始化
                holder.yearPicker.setData(years);
                holder.yearPicker.setSelected(currentYearText);
                holder.optionPicker.setData(months);
                holder.optionPicker.setSelected(currentMonthText);
                holder.dayPicker.setData(days);
                holder.dayPicker.setSelected(currentDayText);
                holder.saveButton.setText(StringRes2.save);
                holder.saveButton.setVisibility(View.VISIBLE);
                // A year change writes the year into calendar, then refreshMonths trims the months
                // and, after a delay, the days.
                holder.yearPicker.setOnSelectListener(text -> {
                    calendar.set(Calendar.YEAR, Integer.parseInt(text));
                    refreshMonths(holder.optionPicker, holder.dayPicker);
                });

                holder.optionPicker.setOnSelectListener(text -> {
                    // The day is set to 1 before the month so a selected 31 cannot roll into the
                    // next month; refreshDays then restores the chosen or clamped day.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                    currentMonthText = text;
                    refreshDays(holder.dayPicker);
                });


                holder.dayPicker.setOnSelectListener(text -> {
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                    currentDayText = text;
                });


                break;
        }

    }


    @NonNull
    @Override
    public DingYueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(activity)
                .inflate(LayoutIds.item_dy_list, parent, false);

        return new DingYueViewHolder(view);
    }

    /**
     * One holder type serves every step; onBindViewHolder shows or hides its parts by position.
     */
    class DingYueViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        Button saveButton;

        LinearLayout pickerContainer;
        LinearLayout cycleHintLayout;
        // 设置是否规律的数据
        TextView regularButton;
        TextView irregularButton;
        TextView stopButton;
        TextView yearLabel;
        TextView dayLabel;
        DatePickerView yearPicker, optionPicker, dayPicker;

        ImageView stepIconFirst;
        ImageView stepIconSecond;
        ImageView stepIconThird;
        ImageView stepIconFourth;

        public DingYueViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ViewIds.tvTitle);
            pickerContainer = itemView.findViewById(ViewIds.llBottom);
            cycleHintLayout = itemView.findViewById(ViewIds.llUpdate);
            regularButton = itemView.findViewById(ViewIds.tvMenstruation);
            irregularButton = itemView.findViewById(ViewIds.tvIrregularMenstruation);
            stopButton = itemView.findViewById(ViewIds.tvStopMenstruation);
            saveButton = itemView.findViewById(ViewIds.btnSave);
            yearLabel = itemView.findViewById(ViewIds.tvYear);

            subtitleText = itemView.findViewById(ViewIds.tvSubTitle);
            dayLabel = itemView.findViewById(ViewIds.tvDay);
            dayPicker = itemView.findViewById(ViewIds.datePickerDay);
            optionPicker = itemView.findViewById(ViewIds.datePickerMid);
            yearPicker = itemView.findViewById(ViewIds.datePickerYear);

            stepIconFirst = itemView.findViewById(ViewIds.imgState1); //status
            stepIconSecond = itemView.findViewById(ViewIds.imgState2);
            stepIconThird = itemView.findViewById(ViewIds.imgState3);
            stepIconFourth = itemView.findViewById(ViewIds.imgState4);
        }
    }
}
