package com.veldevio.ft_oxy6888;

/** Resource ids (drawable) of the upgrade steps' result icons, named through Warning. */
public final class Warning {
    public static final int icChecked = R.drawable.icon_checked;
    public static final int icFailed = R.drawable.icon_failed;

    private Warning() {
    }
}
