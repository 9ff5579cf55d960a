/*
 * Gathers this package's color resource ids as constants so other code can name them through
 * ColorRes2. They fall into groups: four-step sets for disabled arcs, flow, and the normal, warn
 * and risk oxygen levels; chart colors; text colors; and usable-time colors by level.
 */
package com.veldevio.ft_oxy6888;

/** Resource ids (color) the code of this package names through ColorRes2. */
public final class ColorRes2 {
    public static final int arc_disabled_1 = R.color.arc_disabled_1;
    public static final int arc_disabled_2 = R.color.arc_disabled_2;
    public static final int arc_disabled_3 = R.color.arc_disabled_3;
    public static final int arc_disabled_4 = R.color.arc_disabled_4;
    public static final int chart_axis_text = R.color.chart_axis_text;
    public static final int chart_background = R.color.chart_background;
    public static final int chart_grid = R.color.chart_grid;
    public static final int chart_legend_text = R.color.chart_legend_text;
    public static final int chart_line = R.color.chart_line;
    /**
     * colorStatusBar is a separate resource from ColorIds.statusBarBackground, so changing one
     * does not change the other.
     */
    public static final int colorStatusBar = R.color.colorStatusBar;
    public static final int colorTextActive = R.color.colorTextActive;
    public static final int colorTextInactive = R.color.colorTextInactive;
    public static final int flow_1 = R.color.flow_1;
    public static final int flow_2 = R.color.flow_2;
    public static final int flow_3 = R.color.flow_3;
    public static final int flow_4 = R.color.flow_4;
    public static final int mainColor = R.color.mainColor;
    public static final int oxy_normal_1 = R.color.oxy_normal_1;
    public static final int oxy_normal_2 = R.color.oxy_normal_2;
    public static final int oxy_normal_3 = R.color.oxy_normal_3;
    public static final int oxy_normal_4 = R.color.oxy_normal_4;
    public static final int oxy_risk_1 = R.color.oxy_risk_1;
    public static final int oxy_risk_2 = R.color.oxy_risk_2;
    public static final int oxy_risk_3 = R.color.oxy_risk_3;
    public static final int oxy_risk_4 = R.color.oxy_risk_4;
    public static final int oxy_warn_1 = R.color.oxy_warn_1;
    public static final int oxy_warn_2 = R.color.oxy_warn_2;
    public static final int oxy_warn_3 = R.color.oxy_warn_3;
    public static final int oxy_warn_4 = R.color.oxy_warn_4;
    public static final int text_disabled = R.color.text_disabled;
    public static final int text_main = R.color.text_main;
    /**
     * Usable time has normal, warn and risk colors plus a disabled title color, following the same
     * level names as the oxy_normal, oxy_warn and oxy_risk sets.
     */
    public static final int usable_time_normal = R.color.usable_time_normal;
    public static final int usable_time_risk = R.color.usable_time_risk;
    public static final int usable_time_title_disabled = R.color.usable_time_title_disabled;
    public static final int usable_time_warn = R.color.usable_time_warn;

    /**
     * The private constructor stops instances being made; the class only holds constants.
     */
    private ColorRes2() {
    }
}
