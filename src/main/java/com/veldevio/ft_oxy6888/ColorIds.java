package com.veldevio.ft_oxy6888;

/** Resource ids (color) the code of this package names through ColorIds. */
public final class ColorIds {
    public static final int statusBarBackground = R.color.statusBarBackground;

    private ColorIds() {
    }
}
