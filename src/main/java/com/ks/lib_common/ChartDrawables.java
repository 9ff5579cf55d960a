package com.ks.lib_common;

/** Resource ids (drawable) the code of this package names through ChartDrawables. */
public final class ChartDrawables {
    public static final int bg_cancel = R.drawable.bg_cancel;
    public static final int bg_list_item_selected = R.drawable.bg_list_item_selected;
    public static final int cancelButtonBackground = R.drawable.cancel_button_background;
    public static final int dropdownIcon = R.drawable.dropdown_icon;
    public static final int roundedBar = R.drawable.rounded_bar;

    private ChartDrawables() {
    }
}
