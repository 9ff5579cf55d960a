package com.veldevio.ft_oxy6888;

/** Resource ids (id) the code of this package names through IdRes. */
public final class IdRes {
    public static final int brightnessNameView = R.id.brightnessNameView;
    public static final int brightnessValueView = R.id.brightnessValueView;
    public static final int factoryResetView = R.id.factoryResetView;
    public static final int firmwareUpdateView = R.id.firmwareUpdateView;
    public static final int firmwareVersionTitleView = R.id.firmwareVersionTitleView;
    public static final int powerOffView = R.id.powerOffView;

    private IdRes() {
    }
}
