package com.veldevio.ft_immunometer;

/** Resource ids (drawable) the code of this package names through DrawableRes2. */
public final class DrawableRes2 {
    public static final int iconChecked = R.drawable.icon_checked;
    public static final int iconFailed = R.drawable.icon_failed;
    public static final int today_marker = R.drawable.today_marker;

    private DrawableRes2() {
    }
}
