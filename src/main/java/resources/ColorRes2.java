package resources;

/** Resource ids (color) the code of this package names through ColorRes2. */
public final class ColorRes2 {
    public static final int filter_text_activated = res.R.color.filter_text_activated;
    public static final int filter_text_normal = res.R.color.filter_text_normal;
    public static final int status_bar_background = res.R.color.status_bar_background;

    private ColorRes2() {
    }
}
