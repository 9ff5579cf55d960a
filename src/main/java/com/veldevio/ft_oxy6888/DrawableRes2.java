/*
 * Lists this package's drawable ids for the marker background, the enabled and disabled time
 * icons, the usable-time warn and risk icons and the main background layer, so code names them
 * through DrawableRes2.
 */
package com.veldevio.ft_oxy6888;

/** Resource ids (drawable) the code of this package names through DrawableRes2. */
public final class DrawableRes2 {
    public static final int bg_marker = R.drawable.bg_marker;
    public static final int ic_time_disabled = R.drawable.ic_time_disabled;
    public static final int ic_time_enabled = R.drawable.ic_time_enabled;
    public static final int ic_usable_time_risk = R.drawable.ic_usable_time_risk;
    public static final int ic_usable_time_warn = R.drawable.ic_usable_time_warn;
    public static final int layer_bg_main = R.drawable.layer_bg_main;

    private DrawableRes2() {
    }
}
