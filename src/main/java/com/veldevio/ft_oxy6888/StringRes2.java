/*
 * Gives each string resource the package uses a field of its own, read from R.string when the
 * class loads. The strings cover dialogs, alarms, upgrade prompts, chart marker formats, timing
 * labels and the device warning texts. Most fields share their resource's name, but a few point at
 * a resource with a different name, so grep by the R.string side when tracing a text.
 */
package com.veldevio.ft_oxy6888;

/** Resource ids (string) the code of this package names through StringRes2. */
public final class StringRes2 {
    public static final int alarm_confirm = R.string.alarm_confirm;
    public static final int alarm_title = R.string.alarm_title;
    public static final int auth_code_error = R.string.auth_code_error;
    public static final int bleDisconnected = R.string.bleDisconnected;
    public static final int brightnessDialogTitle = R.string.brightnessDialogTitle;
    public static final int checkUpdate = R.string.checkUpdate;
    public static final int currentIsLatest = R.string.currentIsLatest;
    public static final int default_device_name = R.string.default_device_name;
    public static final int dialogCancel = R.string.dialogCancel;
    /**
     * Title and message strings come in separate paired fields (factoryReset, filter_tips,
     * molecular_tips, permissionDenied, powerOff), so a dialog needs both ids of its pair.
     */
    public static final int factoryResetMessage = R.string.factoryResetMessage;
    public static final int factoryResetTitle = R.string.factoryResetTitle;
    public static final int filter_tips_message = R.string.filter_tips_message;
    public static final int filter_tips_title = R.string.filter_tips_title;
    public static final int marker_time_format = R.string.marker_time_format;
    public static final int marker_value_format = R.string.marker_value_format;
    public static final int molecular_tips_message = R.string.molecular_tips_message;
    public static final int molecular_tips_title = R.string.molecular_tips_title;
    public static final int permissionDeniedMessage = R.string.permissionDeniedMessage;
    public static final int permissionDeniedTitle = R.string.permissionDeniedTitle;
    public static final int powerOffMessage = R.string.powerOffMessage;
    public static final int powerOffTitle = R.string.powerOffTitle;
    public static final int timing_dialog_title = R.string.timing_dialog_title;
    public static final int timing_format = R.string.timing_format;
    public static final int timing_none = R.string.timing_none;
    public static final int tips_commit = R.string.tips_commit;
    /**
     * titleName points at the device_setting resource; there is no string resource called
     * titleName.
     */
    public static final int titleName = R.string.device_setting;
    /**
     * tvExchangeOver holds the id of the pls_wait_for_sync string, whose name is unrelated to the
     * field's.
     */
    public static final int tvExchangeOver = R.string.pls_wait_for_sync;
    public static final int updateFirmwareTitle = R.string.updateFirmwareTitle;
    public static final int updateImmediately = R.string.updateImmediately;
    public static final int value_none = R.string.value_none;
    /**
     * The seven warn_ fields cover the battery, temperature, pressure and system-error warning
     * texts.
     */
    public static final int warn_battery_failure = R.string.warn_battery_failure;
    public static final int warn_battery_overheating = R.string.warn_battery_overheating;
    public static final int warn_high_temperature = R.string.warn_high_temperature;
    public static final int warn_low_battery = R.string.warn_low_battery;
    public static final int warn_low_temperature = R.string.warn_low_temperature;
    public static final int warn_pressure_failure = R.string.warn_pressure_failure;
    public static final int warn_system_error = R.string.warn_system_error;

    /**
     * The private constructor keeps this a namespace of static ids with no instances.
     */
    private StringRes2() {
    }
}
