package z5;

/** Resource ids (color) the code of this package names through ColorRes2. */
public final class ColorRes2 {
    public static final int linkColor = res.R.color.linkColor;
    public static final int textDisabled = res.R.color.textDisabled;
    public static final int textEnabled = res.R.color.textEnabled;
    public static final int themeColor = res.R.color.themeColor;

    private ColorRes2() {
    }
}
