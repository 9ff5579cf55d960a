/*
 * Copies colour resource ids from R in this package into named fields; each field holds the id of
 * the R.color entry of the same name, not the colour value, which still has to be resolved through
 * a Context or Resources. Three of its names also appear in ColorRes2 and point at the same
 * entries there.
 */
package res;

/** Resource ids (color) the code of this package names through ColorRes. */
public final class ColorRes {
    /**
     * Same entry as ColorRes2.axisText, so both fields hold the same id.
     */
    public static final int axisText = R.color.axisText;
    public static final int black = R.color.black;
    /**
     * The ft_oximeter_color_ fields follow their resource names exactly; renaming a resource means
     * renaming the field here too, or the class no longer compiles.
     */
    public static final int ft_oximeter_color_00bd9d = R.color.ft_oximeter_color_00bd9d;
    public static final int ft_oximeter_color_00ff11 = R.color.ft_oximeter_color_00ff11;
    public static final int ft_oximeter_color_161d2b = R.color.ft_oximeter_color_161d2b;
    public static final int ft_oximeter_color_394961 = R.color.ft_oximeter_color_394961;
    public static final int ft_oximeter_color_634db3 = R.color.ft_oximeter_color_634db3;
    public static final int ft_oximeter_color_7f3dc7 = R.color.ft_oximeter_color_7f3dc7;
    public static final int ft_oximeter_color_85cd8f = R.color.ft_oximeter_color_85cd8f;
    public static final int ft_oximeter_color_8a94aa = R.color.ft_oximeter_color_8a94aa;
    public static final int ft_oximeter_color_a052d6 = R.color.ft_oximeter_color_a052d6;
    public static final int ft_oximeter_color_arc_unbind = R.color.ft_oximeter_color_arc_unbind;
    public static final int ft_oximeter_color_b0bfe5 = R.color.ft_oximeter_color_b0bfe5;
    public static final int ft_oximeter_color_c0d08c = R.color.ft_oximeter_color_c0d08c;
    public static final int ft_oximeter_color_cc27d3 = R.color.ft_oximeter_color_cc27d3;
    public static final int ft_oximeter_color_cccccc = R.color.ft_oximeter_color_cccccc;
    public static final int ft_oximeter_color_fca08b = R.color.ft_oximeter_color_fca08b;
    public static final int ft_oximeter_color_fd2632 = R.color.ft_oximeter_color_fd2632;
    public static final int ft_oximeter_color_ffffff = R.color.ft_oximeter_color_ffffff;
    public static final int ft_oximeter_color_pi_text = R.color.ft_oximeter_color_pi_text;
    public static final int mag = R.color.mag;
    public static final int remarkTextOn = R.color.remarkTextOn;
    public static final int seriesFirst = R.color.seriesFirst;
    public static final int seriesSecond = R.color.seriesSecond;
    public static final int seriesThird = R.color.seriesThird;
    /**
     * statusBar, statusBarBackground and status_bar_background are three separate R.color entries;
     * swapping one for another changes which colour is used.
     */
    public static final int statusBar = R.color.statusBar;
    public static final int statusBarBackground = R.color.statusBarBackground;
    public static final int status_bar_background = R.color.status_bar_background;
    public static final int textOff = R.color.textOff;
    public static final int timeTextOn = R.color.timeTextOn;
    public static final int value_offline = R.color.value_offline;
    public static final int value_online = R.color.value_online;

    /**
     * Private, leaving the class usable only through its static fields.
     */
    private ColorRes() {
    }
}
