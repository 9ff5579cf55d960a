package resources;

/** Resource ids (drawable) the code of this package names through DrawableIconRes. */
public final class DrawableIconRes {
    public static final int ic_tab_abnormal = res.R.drawable.ic_tab_abnormal;
    public static final int ic_tab_normal = res.R.drawable.ic_tab_normal;

    private DrawableIconRes() {
    }
}
