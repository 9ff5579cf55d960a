package com.veldevio.ft_immunometer.widget;

/** Told about a day the user tapped in a DayPickerView; month is 0-based as in java.util.Calendar. */
public interface OnDateChangedListener {

    void onDateChanged(int year, int month, int day);
}
