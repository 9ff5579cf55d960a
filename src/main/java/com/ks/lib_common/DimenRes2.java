package com.ks.lib_common;

/** Resource ids (dimen) the code of this package names through DimenRes2. */
public final class DimenRes2 {
    public static final int titleBarHeight = R.dimen.titleBarHeight;

    private DimenRes2() {
    }
}
