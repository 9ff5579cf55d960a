package com.veldevio.ft_immunometer;

/** Resource ids (color) the code of this package names through ImmunoColorRes. */
public final class ImmunoColorRes {
    public static final int tabSelected = R.color.tabSelected;
    public static final int tabUnselected = R.color.tabUnselected;

    private ImmunoColorRes() {
    }
}
