package com.veldevio.ft_oxy6866.ui;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    public static final int activity_oxygenerator_setting = res.R.layout.activity_oxygenerator_setting;

    private LayoutIds() {
    }
}
