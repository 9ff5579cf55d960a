/*
 * Holds dimension resource ids copied from R.dimen. Several names match MonthView attributes in
 * StyleableRes: header_height, selection_padding, the three text sizes and view_height. Values
 * read with getDimension or getDimensionPixelSize are scaled for the device.
 */
package com.veldevio.ft_immunometer;

/** Resource ids (dimen) the code of this package names through DimenRes. */
public final class DimenRes {
    public static final int header_height = R.dimen.header_height;
    public static final int selection_inset_horizontal = R.dimen.selection_inset_horizontal;
    public static final int selection_inset_vertical = R.dimen.selection_inset_vertical;
    public static final int selection_padding = R.dimen.selection_padding;
    public static final int stroke_width = R.dimen.stroke_width;
    public static final int text_size_day = R.dimen.text_size_day;
    public static final int text_size_title = R.dimen.text_size_title;
    public static final int text_size_weekday = R.dimen.text_size_weekday;
    public static final int view_height = R.dimen.view_height;

    private DimenRes() {
    }
}
