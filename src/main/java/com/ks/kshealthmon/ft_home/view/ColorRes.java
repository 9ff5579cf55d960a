package com.ks.kshealthmon.ft_home.view;

/** Resource ids (color) the code of this package names through ColorRes. */
public final class ColorRes {
    public static final int disabled = res.R.color.disabled;
    public static final int enabled = res.R.color.enabled;

    private ColorRes() {
    }
}
