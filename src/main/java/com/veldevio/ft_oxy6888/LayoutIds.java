/*
 * Each constant copies a generated layout id, so screens, list rows, upgrade panels and the chart
 * marker are all inflated through this one class. Several constants use camelCase names that
 * differ from their layout file names.
 */
package com.veldevio.ft_oxy6888;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    public static final int activity_for6888_setting = R.layout.activity_for6888_setting;
    public static final int activity_log_view = R.layout.activity_log_view;
    public static final int activity_update_oxy6888 = R.layout.activity_update_oxy6888;
    public static final int activity_warning_mock = R.layout.activity_warning_mock;
    public static final int chart_marker = R.layout.chart_marker;
    public static final int fragmentFor6888 = R.layout.fragment_for6888;
    public static final int itemLogRecord = R.layout.item_log_record;
    public static final int itemWarning = R.layout.item_warning;
    public static final int layoutUpdateBefore = R.layout.layout_update_before;
    public static final int layoutUpdating = R.layout.layout_updating;
    public static final int warningItem = R.layout.warning_item;

    /**
     * The private constructor leaves the class as static ids only, with no instances.
     */
    private LayoutIds() {
    }
}
