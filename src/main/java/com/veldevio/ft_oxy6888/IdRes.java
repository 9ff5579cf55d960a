package com.veldevio.ft_oxy6888;

/** Resource ids (id) the code of this package names through IdRes: the settings page's views it listens to. */
public final class IdRes {
    public static final int brightnessNameView = R.id.tv_backlight_brightness_name;
    public static final int brightnessValueView = R.id.tv_backlight_brightness;
    public static final int factoryResetView = R.id.tv_factory_data_reset;
    public static final int firmwareUpdateView = R.id.tv_firmware_update;
    public static final int firmwareVersionTitleView = R.id.tv_firm_version_title;
    public static final int powerOffView = R.id.tv_power_off;

    private IdRes() {
    }
}
