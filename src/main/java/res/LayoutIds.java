/*
 * Collects layout resource ids from R.layout of package res as constants, one per layout, in a
 * class that can't be instantiated. Several fields carry a different name than their layout: the
 * SETTING constants and the camel-case fields, so a search by file name finds activity_agreement,
 * not activityAgreement. Package resources has a second LayoutIds with a different set of layouts,
 * and the import decides which one a caller reads.
 */
package res;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    /**
     * Three device setting layouts, each picked by the number in the constant name: SETTING_6120
     * is layout_device_setting_for_6120, and so on.
     */
    public static final int SETTING_6100 = R.layout.layout_device_setting_for_6100;
    public static final int SETTING_6120 = R.layout.layout_device_setting_for_6120;
    public static final int SETTING_6200 = R.layout.layout_device_setting_for_6200;
    public static final int activityAgreement = R.layout.activity_agreement;
    public static final int activityDataDetail = R.layout.activity_data_detail;
    public static final int activity_history_detail = R.layout.activity_history_detail;
    public static final int activity_land_chart = R.layout.activity_land_chart;
    public static final int activity_oximeter_history = R.layout.activity_oximeter_history;
    public static final int activity_oxygenerator_setting = R.layout.activity_oxygenerator_setting;
    public static final int activity_remind_manage = R.layout.activity_remind_manage;
    public static final int activity_remind_setting = R.layout.activity_remind_setting;
    public static final int activity_table = R.layout.activity_table;
    public static final int activity_ventilator_info = R.layout.activity_ventilator_info;
    public static final int activity_voice_guide = R.layout.activity_voice_guide;
    public static final int dialog_bind_ventilator = R.layout.dialog_bind_ventilator;
    public static final int fragment_for6866 = R.layout.fragment_for6866;
    public static final int fragment_ventilator = R.layout.fragment_ventilator;
    /**
     * include_oxy_line and include_oxy_line_no_circle are two separate layouts, each with its own
     * id.
     */
    public static final int include_oxy_line = R.layout.include_oxy_line;
    public static final int include_oxy_line_no_circle = R.layout.include_oxy_line_no_circle;
    public static final int item_chart = R.layout.item_chart;
    public static final int layoutHistoryDateItem = R.layout.layout_history_date_item;
    public static final int layoutMarkerDetail = R.layout.layout_marker_detail;
    public static final int layoutMeasureConclusion = R.layout.layout_measure_conclusion;
    public static final int layoutMeasureItem = R.layout.layout_measure_item;
    public static final int layoutOximeterChart = R.layout.layout_oximeter_chart;
    public static final int layout_detail_marker = R.layout.layout_detail_marker;
    public static final int layout_oximeter_history_detail = R.layout.layout_oximeter_history_detail;
    public static final int layout_oximeter_setting = R.layout.layout_oximeter_setting;
    public static final int layout_sleep_conclusion = R.layout.layout_sleep_conclusion;
    public static final int markerLayout = R.layout.marker_layout;
    public static final int tabLaunch = R.layout.tab_launch;

    /**
     * Set apart from the block above; its place changes nothing, since each constant is set on its
     * own.
     */
    public static final int layout_oxy_guide = R.layout.layout_oxy_guide;

    private LayoutIds() {
    }
}
