package com.ks.lib_common;

/** Resource ids (style) the code of this package names through StyleRes. */
public final class StyleRes {
    public static final int TimePickerDialogStyle = R.style.TimePickerDialogStyle;
    public static final int bottomDialog = R.style.bottomDialog;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int loading_dialog = R.style.loading_dialog;
    public static final int windowAnimation = R.style.windowAnimation;

    private StyleRes() {
    }
}
