/*
 * Holds a second set of color resource ids, each copied from the matching R.color entry when the
 * class loads. No field name appears in both this class and ColorRes. Values are ids to pass to
 * getColor or ContextCompat.getColor, not ARGB colors.
 */
package com.veldevio.ft_immunometer;

/** Resource ids (color) the code of this package names through ColorRes2. */
public final class ColorRes2 {
    public static final int averageAvailable = R.color.averageAvailable;
    public static final int averageMissing = R.color.averageMissing;
    public static final int bar_one_top = R.color.bar_one_top;
    public static final int bar_three_top = R.color.bar_three_top;
    public static final int bar_two_top = R.color.bar_two_top;
    public static final int chart_background_top = R.color.chart_background_top;
    public static final int primary = R.color.primary;
    public static final int primary_material_dark = R.color.primary_material_dark;
    public static final int series_one_line = R.color.series_one_line;
    public static final int series_two_line = R.color.series_two_line;
    public static final int solid_9_black = R.color.solid_9_black;
    public static final int solid_b9_white = R.color.solid_b9_white;
    public static final int solid_black = R.color.solid_black;
    public static final int solid_d9_white = R.color.solid_d9_white;
    public static final int solid_fff = R.color.solid_fff;
    public static final int tipDone = R.color.tipDone;
    public static final int tipNormal = R.color.tipNormal;

    /**
     * Private and empty, so the class serves only as a namespace of static ids.
     */
    private ColorRes2() {
    }
}
