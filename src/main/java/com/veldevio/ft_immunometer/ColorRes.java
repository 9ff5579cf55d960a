/*
 * Each field copies one color resource id from R.color so callers can name it through ColorRes.
 * The private constructor blocks instances. The fields hold ids, not color values, and must be
 * resolved through Resources before drawing.
 */
package com.veldevio.ft_immunometer;

/** Resource ids (color) the code of this package names through ColorRes. */
public final class ColorRes {
    public static final int cycle_default = R.color.cycle_default;
    public static final int cycle_end = R.color.cycle_end;
    public static final int ovulate = R.color.ovulate;
    public static final int ovulation_day = R.color.ovulation_day;
    public static final int period = R.color.period;
    public static final int period_pre = R.color.period_pre;
    public static final int selected = R.color.selected;
    public static final int selected_text = R.color.selected_text;
    public static final int title_right = R.color.title_right;

    private ColorRes() {
    }
}
