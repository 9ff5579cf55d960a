/*
 * Gathers, as int constants, the ids of layout resources that code in this package inflates. Each
 * field copies its id from R when the class first loads, and callers name layouts through these
 * fields rather than through R. The fields mix camelCase names with snake_case names that copy the
 * file name, so searching for a layout by file name can turn up either form. Renaming or deleting
 * a layout file means updating its entry here, and a missing file stops the build at this class.
 * The private constructor means the class only holds the values.
 */
package com.ks.lib_common;

/** Resource ids (layout) the code of this package names through LibCommonLayoutIds. */
public final class LibCommonLayoutIds {
    /**
     * The dialog, item and include entries are all plain layout files. Which class inflates each
     * one is decided by the callers, not here.
     */
    public static final int dialogLoadingWheel = R.layout.dialog_loading_wheel;
    public static final int dialogNumberSelect = R.layout.dialog_number_select;
    public static final int dialogPermissionGuide = R.layout.dialog_permission_guide;
    public static final int dialogPictureSelect = R.layout.dialog_picture_select;
    public static final int dialogRangeLimitSelect = R.layout.dialog_range_limit_select;
    public static final int dialogSelectPic = R.layout.dialog_select_pic;
    public static final int dialogSexSelect2 = R.layout.dialog_sex_select2;
    public static final int dialogShopping = R.layout.dialog_shopping;
    public static final int dialogSyncData = R.layout.dialog_sync_data;
    public static final int dialogUpdateLayout = R.layout.dialog_update_layout;
    public static final int dialog_bottom = R.layout.dialog_bottom;
    public static final int dialog_clean_cache = R.layout.dialog_clean_cache;
    public static final int dialog_common_layout = R.layout.dialog_common_layout;
    public static final int dialog_dingyue_woman = R.layout.dialog_dingyue_woman;
    public static final int dialog_display_time = R.layout.dialog_display_time;
    public static final int dialog_input_password = R.layout.dialog_input_password;
    public static final int dialog_list_item_select = R.layout.dialog_list_item_select;
    public static final int dialog_list_view = R.layout.dialog_list_view;
    public static final int includeDialogButton = R.layout.include_dialog_button;
    public static final int includeOxyLine = R.layout.include_oxy_line;
    public static final int includeViewDividerH = R.layout.include_view_divider_h;
    public static final int itemDialogListItem = R.layout.item_dialog_list_item;
    public static final int itemPatient = R.layout.item_patient;
    public static final int itemQrcodeFooter = R.layout.item_qrcode_footer;
    public static final int itemQrcodeTitle = R.layout.item_qrcode_title;
    public static final int itemTag = R.layout.item_tag;
    public static final int itemText = R.layout.item_text;
    public static final int item_list_view_dialog = R.layout.item_list_view_dialog;
    public static final int layoutAlarmText = R.layout.layout_alarm_text;
    public static final int layoutBackLightBrightness = R.layout.layout_back_light_brightness;
    public static final int layoutBackLightTime = R.layout.layout_back_light_time;
    public static final int layoutConfig = R.layout.layout_config;
    public static final int layoutCustomDatePicker = R.layout.layout_custom_date_picker;
    public static final int layoutCustomTimePicker = R.layout.layout_custom_time_picker;
    public static final int layoutCvLayoutCalendarView = R.layout.layout_cv_layout_calendar_view;
    public static final int layoutCvWeekBar = R.layout.layout_cv_week_bar;
    public static final int layoutDialogAlarmInfo = R.layout.layout_dialog_alarm_info;
    public static final int layoutDialogAutoDismiss = R.layout.layout_dialog_auto_dismiss;
    public static final int layoutDialogBackLightBrightness = R.layout.layout_dialog_back_light_brightness;
    public static final int layoutDialogBackLightTime = R.layout.layout_dialog_back_light_time;
    public static final int layoutDisplayLightTime = R.layout.layout_display_light_time;
    /**
     * This field and layout_edit_text_dialog further down hold the same id, so code using either
     * name inflates one and the same file. Changing that file changes both.
     */
    public static final int layoutEditTextDialog = R.layout.layout_edit_text_dialog;
    public static final int layoutNumberSelectDialog = R.layout.layout_number_select_dialog;
    public static final int layoutPicker = R.layout.layout_picker;
    public static final int layoutRangeLimitSelectDialog = R.layout.layout_range_limit_select_dialog;
    public static final int layoutSexSelectDialog = R.layout.layout_sex_select_dialog;
    public static final int layoutSimple = R.layout.layout_simple;
    public static final int layoutTabItem = R.layout.layout_tab_item;
    public static final int layoutTargetStepSettingDialog = R.layout.layout_target_step_setting_dialog;
    public static final int layoutTimePickerView = R.layout.layout_time_picker_view;
    public static final int layoutTitle = R.layout.layout_title;
    public static final int layoutTitleWhite = R.layout.layout_title_white;
    public static final int layoutTitlebar = R.layout.layout_titlebar;
    public static final int layout_app_msg = R.layout.layout_app_msg;
    public static final int layout_authorize_dialog = R.layout.layout_authorize_dialog;
    public static final int layout_common_month_select_view = R.layout.layout_common_month_select_view;
    public static final int layout_edit_text_dialog = R.layout.layout_edit_text_dialog;
    public static final int layout_item_info_view = R.layout.layout_item_info_view;
    public static final int layout_mark_time_value = R.layout.layout_mark_time_value;
    public static final int layout_marker_view = R.layout.layout_marker_view;
    public static final int layout_switch_button_view = R.layout.layout_switch_button_view;
    public static final int layout_switch_view = R.layout.layout_switch_view;
    /**
     * A different layout from permissionPopup just below. BaseActivity's prompt uses
     * permissionPopup, not this one.
     */
    public static final int permissionDescriptionPopup = R.layout.permission_description_popup;
    /**
     * Inflated by BaseActivity.showPopupWindow. The file must contain a view with the id
     * ViewIds.permissionMessage, or the prompt text is never set.
     */
    public static final int permissionPopup = R.layout.permission_popup;
    public static final int sleepTimePicker = R.layout.sleep_time_picker;

    /**
     * The private constructor means the class only holds ids and is never instantiated.
     */
    private LibCommonLayoutIds() {
    }
}
