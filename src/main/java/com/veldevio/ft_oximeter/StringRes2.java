package com.veldevio.ft_oximeter;

/** Resource ids (string) the code of this package names through StringRes2. */
public final class StringRes2 {
    public static final int lowBatteryTip = res.R.string.lowBatteryTip;

    private StringRes2() {
    }
}
