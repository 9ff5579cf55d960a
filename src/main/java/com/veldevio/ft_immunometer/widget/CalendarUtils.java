package com.veldevio.ft_immunometer.widget;

import java.util.Calendar;

/** Month lengths for the cycle calendar views; month is 0-based as in java.util.Calendar. */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static int getDaysInMonth(int month, int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
