package res;

/** Resource ids (drawable) the code of this package names through IconRes. */
public final class IconRes {
    public static final int appIcon = R.drawable.app_icon;

    private IconRes() {
    }
}
