package resources;

/** Resource ids (drawable) the code of this package names through DrawableRes2. */
public final class DrawableRes2 {
    public static final int ic_filter = res.R.drawable.ic_filter;

    private DrawableRes2() {
    }
}
