package com.veldevio.ft_immunometer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.ft_immunometer.R;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;

import app.data.repository.DeviceDbManager;

import java.util.List;

/**
 * A vertical list of months (the last 12, the current one at the bottom) in which past days can be
 * tapped to toggle them as cycle days. The patient's cycle settings come from the local database;
 * without them a 5-day period in a 28-day cycle starting today is assumed.
 */
public class DayPickerView extends RecyclerView {

    private static final int MONTH_COUNT = 12;

    private final SimpleMonthAdapter adapter;
    private OnDateChangedListener controller;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MonthView);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new SimpleMonthAdapter(context, typedArray, loadBasicData(), MONTH_COUNT);
        setAdapter(adapter);
        scrollToPosition(adapter.getCurrentMonthPosition());
    }

    private static MenstruationBasicData loadBasicData() {
        MenstruationBasicData data = null;
        try {
            String patientId = LoginImpl.Companion.getInstance().getPatientId();
            if (patientId != null) {
                data = DeviceDbManager.instance.findMenstruationBasicData(patientId);
            }
        } catch (RuntimeException ignored) {
            // no database yet: defaults below
        }
        if (data == null || data.getTimestamp() == null || data.getMenstruationDuration() == null
                || data.getMenstruationPeriod() == null) {
            data = new MenstruationBasicData();
            data.setMenstruationDuration("5");
            data.setMenstruationPeriod("28");
            data.setTimestamp(String.valueOf(System.currentTimeMillis()));
        }
        return data;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        adapter.setOnDateChangedListener(listener);
    }

    /** The listener confirm() reports to. */
    public void setController(OnDateChangedListener controller) {
        this.controller = controller;
    }

    /** Epoch-millisecond strings; each selects the local day it falls on. */
    public void setSelectedDays(List<String> timestamps) {
        adapter.setSelectedDays(timestamps);
    }

    public List<String> getSelectedDays() {
        return adapter.getSelectedDays();
    }

    /** Reports the last tapped day to the controller and scrolls back to the current month. */
    public void confirm() {
        SimpleMonthAdapter.CalendarDay day = adapter.getLastClicked();
        if (controller != null && day != null) {
            controller.onDateChanged(day.year, day.month, day.day);
        }
        scrollToPosition(adapter.getCurrentMonthPosition());
    }
}
