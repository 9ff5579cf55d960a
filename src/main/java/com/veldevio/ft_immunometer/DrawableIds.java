/*
 * Maps camelCase field names to snake_case drawable ids, for example defaultDot to
 * R.drawable.default_dot and viewDrawableBtnUpgradeSuccess to view_drawable_btn_upgrade_success. A
 * search for where a drawable is used must therefore try both spellings.
 */
package com.veldevio.ft_immunometer;

/** Resource ids (drawable) the code of this package names through DrawableIds. */
public final class DrawableIds {
    public static final int defaultDot = R.drawable.default_dot;
    public static final int drawableBtnDisabled = R.drawable.drawable_btn_disabled;
    public static final int drawableBtnEnabled = R.drawable.drawable_btn_enabled;
    public static final int menstruationDot = R.drawable.menstruation_dot;
    public static final int ovulationDot = R.drawable.ovulation_dot;
    public static final int pregnancyDot = R.drawable.pregnancy_dot;
    public static final int viewDrawableBtn = R.drawable.view_drawable_btn;
    public static final int viewDrawableBtnUpgradeSuccess = R.drawable.view_drawable_btn_upgrade_success;

    private DrawableIds() {
    }
}
