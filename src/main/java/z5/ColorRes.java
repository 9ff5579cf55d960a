package z5;

/** Resource ids (color) the code of this package names through ColorRes. */
public final class ColorRes {
    public static final int status_bar_background = res.R.color.status_bar_background;

    private ColorRes() {
    }
}
