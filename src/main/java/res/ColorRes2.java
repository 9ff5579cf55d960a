/*
 * A second table of R.color ids for this package, separate from ColorRes; each field holds the id
 * of the R.color entry whose name it copies. Several names differ only in spelling style, such as
 * piMaxTip and pi_max_tip, yet each refers to its own entry, so they may hold different colours.
 */
package res;

/** Resource ids (color) the code of this package names through ColorRes2. */
public final class ColorRes2 {
    public static final int COLOR_HIGHLIGHT = R.color.COLOR_HIGHLIGHT;
    public static final int COLOR_LINK = R.color.COLOR_LINK;
    public static final int LAYOUT_GRAY = R.color.LAYOUT_GRAY;
    public static final int abnormal = R.color.abnormal;
    public static final int alarm = R.color.alarm;
    public static final int axisLine = R.color.axisLine;
    /**
     * axisText, statusBar and status_bar_background here hold the same ids as the like-named
     * fields in ColorRes.
     */
    public static final int axisText = R.color.axisText;
    public static final int barColor = R.color.barColor;
    public static final int chartBackground = R.color.chartBackground;
    public static final int chartGridBackground = R.color.chartGridBackground;
    public static final int count_down_disabled = R.color.count_down_disabled;
    public static final int count_down_enabled = R.color.count_down_enabled;
    public static final int divider = R.color.divider;
    public static final int error = R.color.error;
    public static final int highlight = R.color.highlight;
    public static final int hintText = R.color.hintText;
    public static final int legendText = R.color.legendText;
    public static final int limitLineText = R.color.limitLineText;
    public static final int link = R.color.link;
    public static final int normal = R.color.normal;
    public static final int normalText = R.color.normalText;
    /**
     * piMaxTip with piMinTip and pi_max_tip with pi_min_tip are two separate pairs of entries;
     * switching a view from one pair to the other can change its colour.
     */
    public static final int piMaxTip = R.color.piMaxTip;
    public static final int piMinTip = R.color.piMinTip;
    public static final int pi_max_tip = R.color.pi_max_tip;
    public static final int pi_min_tip = R.color.pi_min_tip;
    public static final int prLimit = R.color.prLimit;
    public static final int prNormal = R.color.prNormal;
    public static final int spo2Limit = R.color.spo2Limit;
    public static final int spo2Normal = R.color.spo2Normal;
    public static final int stateActive = R.color.stateActive;
    public static final int stateInactive = R.color.stateInactive;
    /**
     * The four state_level_ entries are listed in alphabetical order, not in order of level.
     */
    public static final int state_level_high = R.color.state_level_high;
    public static final int state_level_low = R.color.state_level_low;
    public static final int state_level_max = R.color.state_level_max;
    public static final int state_level_mid = R.color.state_level_mid;
    /**
     * statusBar, status_bar, status_bar_background and status_bar_bg are four distinct entries;
     * resources.ColorRes2.status_bar_background also reads res.R.color.status_bar_background, so
     * it matches the field two lines below.
     */
    public static final int statusBar = R.color.statusBar;
    public static final int status_bar = R.color.status_bar;
    public static final int status_bar_background = R.color.status_bar_background;
    public static final int status_bar_bg = R.color.status_bar_bg;
    public static final int themeColor = R.color.themeColor;
    public static final int tipEmpty = R.color.tipEmpty;
    public static final int tipNormal = R.color.tipNormal;
    /**
     * valueAbnormal with valueNormal and value_abnormal with value_normal are likewise separate
     * pairs, next to valueDefault.
     */
    public static final int valueAbnormal = R.color.valueAbnormal;
    public static final int valueDefault = R.color.valueDefault;
    public static final int valueNormal = R.color.valueNormal;
    public static final int value_abnormal = R.color.value_abnormal;
    public static final int value_normal = R.color.value_normal;

    /**
     * Private, so the class is used only through its static fields.
     */
    private ColorRes2() {
    }
}
