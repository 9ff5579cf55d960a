package res;

/** Resource ids (drawable) the code of this package names through DrawableRes. */
public final class DrawableRes {
    public static final int mc23 = R.drawable.mc23;
    public static final int mc24 = R.drawable.mc24;

    private DrawableRes() {
    }
}
