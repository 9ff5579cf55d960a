/*
 * Copies string resource ids of res.R.string into constants named for their use here. Several
 * names differ from the resource name: emptyDeviceTip is can_not_find_device_ap, so look a string
 * up by its R name before renaming or removing it.
 */
package app.config;

/** Resource ids (string) the code of this package names through StringResIds. */
public final class StringResIds {
    public static final int emptyDeviceTip = res.R.string.can_not_find_device_ap;
    public static final int hintWifiName = res.R.string.hint_wifi_name;
    public static final int enterWifiPassword = res.R.string.pls_enter_wifi_password;
    public static final int hintSsid = res.R.string.hint_ssid;
    public static final int changeWifi = res.R.string.pls_change_wifi;
    public static final int wifiIsSetting = res.R.string.wifi_is_setting;
    public static final int failedNotFound = res.R.string.connect_faled_not_found;
    public static final int failedPassword = res.R.string.connect_faled_psw_error;
    public static final int networkError = res.R.string.wifi_network_is_error;

    private StringResIds() {
    }
}
