/*
 * Holds string resource ids from R.string of package res, one constant per resource, each named
 * exactly as its resource, so upper-case fields such as ALWAYS_ON point to upper-case resource
 * names. The private constructor keeps the class from being instantiated. Fields are sorted by
 * character code, upper-case names first, so a new id goes where its name sorts.
 */
package res;

/** Resource ids (string) the code of this package names through StringRes. */
public final class StringRes {
    public static final int ALWAYS_ON = R.string.ALWAYS_ON;
    public static final int BACKLIGHT_SECONDS_FORMAT = R.string.BACKLIGHT_SECONDS_FORMAT;
    public static final int BACKLIGHT_VALUE_FORMAT = R.string.BACKLIGHT_VALUE_FORMAT;
    public static final int CONNECT_DEVICE_TIP = R.string.CONNECT_DEVICE_TIP;
    public static final int LUMINANCE_TITLE = R.string.LUMINANCE_TITLE;
    /**
     * The lower-case run starts here, with connection, network config and WiFi strings among them.
     */
    public static final int ap_not_found = R.string.ap_not_found;
    public static final int bind_device_tips = R.string.bind_device_tips;
    public static final int bluetooth_unavailable = R.string.bluetooth_unavailable;
    public static final int configuring = R.string.configuring;
    public static final int connect_failed = R.string.connect_failed;
    public static final int connecting = R.string.connecting;
    public static final int countdown_tick = R.string.countdown_tick;
    public static final int device_offline = R.string.device_offline;
    /**
     * greater4Num and less4Num keep their mixed-case names, as do pressureTitle, targetStepFormat,
     * targetStepTitle and timeFormat; field and resource names still match.
     */
    public static final int greater4Num = R.string.greater4Num;
    public static final int less4Num = R.string.less4Num;
    public static final int location_settings_unavailable = R.string.location_settings_unavailable;
    public static final int max = R.string.max;
    public static final int median = R.string.median;
    public static final int network_config_failed = R.string.network_config_failed;
    public static final int network_config_restart = R.string.network_config_restart;
    public static final int network_config_success = R.string.network_config_success;
    public static final int network_config_title = R.string.network_config_title;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int no_data = R.string.no_data;
    public static final int not_connected = R.string.not_connected;
    public static final int pressureTitle = R.string.pressureTitle;
    public static final int request_failed = R.string.request_failed;
    public static final int retry_config = R.string.retry_config;
    public static final int scan_dialog_title = R.string.scan_dialog_title;
    public static final int targetStepFormat = R.string.targetStepFormat;
    public static final int targetStepTitle = R.string.targetStepTitle;
    public static final int th95 = R.string.th95;
    public static final int timeFormat = R.string.timeFormat;
    /**
     * use_time_offline and use_time_online are two separate strings; callers choose which one to
     * show.
     */
    public static final int use_time_offline = R.string.use_time_offline;
    public static final int use_time_online = R.string.use_time_online;
    public static final int ventilator_name = R.string.ventilator_name;
    /**
     * The WiFi name format, password title and the two scan strings stay together under the wifi_
     * prefix.
     */
    public static final int wifi_name_format = R.string.wifi_name_format;
    public static final int wifi_password_title = R.string.wifi_password_title;
    public static final int wifi_scan_error = R.string.wifi_scan_error;
    public static final int wifi_scanning = R.string.wifi_scanning;
    public static final int wrong_password = R.string.wrong_password;

    private StringRes() {
    }
}
