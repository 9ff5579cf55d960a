package com.veldevio.ft_oxy6888;

/** Resource ids (dimen) the code of this package names through DimenRes. */
public final class DimenRes {
    public static final int settingLayout = R.dimen.settingLayout;

    private DimenRes() {
    }
}
