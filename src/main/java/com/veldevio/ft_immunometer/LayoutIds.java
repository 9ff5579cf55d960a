/*
 * Gathers layout resource ids from R.layout under camelCase names, one field per layout, as ints
 * that LayoutInflater.inflate or setContentView accept. Each field changes the case of its
 * resource name but keeps its words, so renaming a layout file means renaming the matching
 * R.layout reference here too.
 */
package com.veldevio.ft_immunometer;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    /**
     * activityCalendare follows the resource's own spelling, activity_calendare, so the two must
     * be renamed together.
     */
    public static final int activityCalendare = R.layout.activity_calendare;
    public static final int activityCycleAnalysis = R.layout.activity_cycle_analysis;
    public static final int activityDeviceSetting = R.layout.activity_device_setting;
    public static final int activityDeviceUpdate = R.layout.activity_device_update;
    public static final int activityDingyue = R.layout.activity_dingyue;
    public static final int activityEditCycle = R.layout.activity_edit_cycle;
    public static final int activityMeasureData = R.layout.activity_measure_data;
    public static final int activityScanDevice = R.layout.activity_scan_device;
    public static final int activitySmartRemind = R.layout.activity_smart_remind;
    public static final int cycleAnalysisHeader = R.layout.cycle_analysis_header;
    public static final int cycleAnalysisItem = R.layout.cycle_analysis_item;
    public static final int cycleAnalysisItemEmpty = R.layout.cycle_analysis_item_empty;
    public static final int cycleAnalysisItemFooter = R.layout.cycle_analysis_item_footer;
    public static final int cycleAnalysisItemHeader = R.layout.cycle_analysis_item_header;
    public static final int dataCompareDialog = R.layout.data_compare_dialog;
    public static final int deviceItem = R.layout.device_item;
    public static final int dialogEditSmartTip = R.layout.dialog_edit_smart_tip;
    public static final int dialogSwitchCycle = R.layout.dialog_switch_cycle;
    public static final int fragmentImmune = R.layout.fragment_immune;
    public static final int itemBledeviceList = R.layout.item_bledevice_list;
    public static final int itemCalendarMeasureRecord = R.layout.item_calendar_measure_record;
    public static final int itemDateList = R.layout.item_date_list;
    /**
     * item_dy_list and item_immune_page keep the snake_case resource name instead of the camelCase
     * form the other fields use, so a search by field name needs both styles.
     */
    public static final int item_dy_list = R.layout.item_dy_list;
    public static final int item_immune_page = R.layout.item_immune_page;
    public static final int layoutButtonDialog = R.layout.layout_button_dialog;
    public static final int layoutSyncDialog = R.layout.layout_sync_dialog;
    public static final int optionDialogLayout = R.layout.option_dialog_layout;
    public static final int repeatItemLayout = R.layout.repeat_item_layout;
    public static final int repeatWayLayout = R.layout.repeat_way_layout;
    /**
     * viewpageDingyueLayoutId ends in Id only because the resource name viewpage_dingyue_layout_id
     * does; it is still a layout id like the rest.
     */
    public static final int viewpageDingyueLayoutId = R.layout.viewpage_dingyue_layout_id;

    private LayoutIds() {
    }
}
