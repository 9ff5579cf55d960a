/*
 * Copies the MonthView_* entries of R.styleable. By Android's convention these are indexes into
 * the MonthView attribute array, not resource ids. They are read with TypedArray getters after
 * obtainStyledAttributes, for example getColor(MonthView_color_day, fallback).
 */
package com.veldevio.ft_immunometer;

/** Resource ids (styleable) the code of this package names through StyleableRes. */
public final class StyleableRes {
    /**
     * An index means something only against the TypedArray built from the MonthView attribute
     * array; used with another array it reads a different attribute.
     */
    public static final int MonthView_color_day = R.styleable.MonthView_color_day;
    public static final int MonthView_color_marked_day = R.styleable.MonthView_color_marked_day;
    public static final int MonthView_color_other_day = R.styleable.MonthView_color_other_day;
    public static final int MonthView_color_past_days = R.styleable.MonthView_color_past_days;
    public static final int MonthView_color_selection = R.styleable.MonthView_color_selection;
    public static final int MonthView_color_title = R.styleable.MonthView_color_title;
    public static final int MonthView_color_today = R.styleable.MonthView_color_today;
    public static final int MonthView_color_weekday = R.styleable.MonthView_color_weekday;
    public static final int MonthView_header_height = R.styleable.MonthView_header_height;
    public static final int MonthView_selection_padding = R.styleable.MonthView_selection_padding;
    public static final int MonthView_text_size_day = R.styleable.MonthView_text_size_day;
    public static final int MonthView_text_size_title = R.styleable.MonthView_text_size_title;
    public static final int MonthView_text_size_weekday = R.styleable.MonthView_text_size_weekday;
    public static final int MonthView_view_height = R.styleable.MonthView_view_height;

    private StyleableRes() {
    }
}
