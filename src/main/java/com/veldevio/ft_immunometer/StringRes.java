/*
 * Holds string resource ids for labels, units and error text, each copied from R.string. Callers
 * turn them into text with getString.
 */
package com.veldevio.ft_immunometer;

/** Resource ids (string) the code of this package names through StringRes. */
public final class StringRes {
    public static final int afternoon = R.string.afternoon;
    public static final int calendar_mark = R.string.calendar_mark;
    public static final int calendar_mark_empty = R.string.calendar_mark_empty;
    public static final int cycle_day = R.string.cycle_day;
    public static final int day = R.string.day;
    public static final int hcg = R.string.hcg;
    /**
     * lh is the one field whose name differs from its resource: it points at
     * R.string.ft_immunometer_lh, so a rename in the strings file must use that name.
     */
    public static final int lh = R.string.ft_immunometer_lh;
    public static final int month = R.string.month;
    public static final int morning = R.string.morning;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int request_failed = R.string.request_failed;
    public static final int today = R.string.today;
    public static final int year = R.string.year;

    private StringRes() {
    }
}
