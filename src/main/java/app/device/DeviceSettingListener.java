/*
 * Single-method callback that delivers a whole settings snapshot at once, as six int values and
 * four boolean flags.
 */
package app.device;

/** @noinspection unused*/
public interface DeviceSettingListener {

    void onDeviceSettingGet(
        int mode,
        int unit,
        int alarm,
        int sensor,
        int sieveTimer,
        int battery,
        boolean enableGlass,
        boolean fallAlert,
        boolean motionAlert,
        boolean leaveAlert
    );
}
