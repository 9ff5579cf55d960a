/*
 * Aliases string resource ids, which are read from R.string when the class loads. Most fields
 * share their resource's name, and localizeDeviceName reads noDeviceName and the ks_model entries.
 */
package com.veldevio.lib_ble;

/** Resource ids (string) the code of this package names through StringRes2. */
public final class StringRes2 {
    public static final int authorizeCodeError = R.string.authorizeCodeError;
    public static final int belowMinimumWarning = R.string.belowMinimumWarning;
    public static final int bleDisconnected = R.string.bleDisconnected;
    public static final int calculating = R.string.calculating;
    public static final int connecting = R.string.connecting;
    public static final int deviceStatus = R.string.deviceStatus;
    public static final int hourUnit = R.string.hourUnit;
    /**
     * These are the product-line labels localizeDeviceName puts before a model; for example, a
     * model starting with the 6200 name gets the ks_model_pulse_monitor text.
     */
    public static final int ks_model_class_monitor = R.string.ks_model_class_monitor;
    public static final int ks_model_lf = R.string.ks_model_lf;
    public static final int ks_model_name_6b = R.string.ks_model_name_6b;
    public static final int ks_model_pulse_monitor = R.string.ks_model_pulse_monitor;
    public static final int ks_model_weight_scale = R.string.ks_model_weight_scale;
    public static final int minuteUnit = R.string.minuteUnit;
    public static final int noDevice = R.string.noDevice;
    public static final int noDeviceName = R.string.noDeviceName;
    public static final int noNetwork = R.string.noNetwork;
    public static final int offline = R.string.offline;
    public static final int outOfRangeWarning = R.string.outOfRangeWarning;
    public static final int pairing = R.string.pairing;
    public static final int scanFailed = R.string.scanFailed;
    public static final int searchingBle = R.string.searchingBle;
    /**
     * UNBIND_TITLE and UNBIND_MESSAGE differ from their resource names (unbind_dialog_title,
     * unbind_dialog_msg), so a search by resource name finds only these lines.
     */
    public static final int UNBIND_TITLE = R.string.unbind_dialog_title;
    public static final int UNBIND_MESSAGE = R.string.unbind_dialog_msg;

    private StringRes2() {
    }
}
