package com.ks.lib_common;

/** Resource ids (styleable) the code of this package names through StyleableRes. */
public final class StyleableRes {
    public static final int[] ViewSwitchButton = R.styleable.ViewSwitchButton;
    public static final int ViewSwitchButton_checked = R.styleable.ViewSwitchButton_checked;
    public static final int ViewSwitchButton_checkedText = R.styleable.ViewSwitchButton_checkedText;
    public static final int ViewSwitchButton_uncheckedText = R.styleable.ViewSwitchButton_uncheckedText;

    private StyleableRes() {
    }
}
