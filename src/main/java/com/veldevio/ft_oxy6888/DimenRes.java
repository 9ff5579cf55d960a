package com.veldevio.ft_oxy6888;

/** Resource ids the code of this package names through DimenRes: settingLayout is the settings page
 * the 6888 settings screen inflates into its container (its binding is ActivityFor6888SettingBinding). */
public final class DimenRes {
    public static final int settingLayout = R.layout.activity_for6888_setting;

    private DimenRes() {
    }
}
