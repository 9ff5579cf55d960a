package com.ks.lib_common;

/** Resource ids (color) the code outside this package names through CommonColorRes. */
public final class CommonColorRes {
    public static final int statusBar = R.color.statusBar;

    private CommonColorRes() {
    }
}
