package res;

/** Resource ids (drawable) the code of this package names through DrawableIconRes. */
public final class DrawableIconRes {
    public static final int bg_marker = R.drawable.bg_marker;
    public static final int confirmIcon = R.drawable.confirm_icon;
    public static final int ic_point_alarm = R.drawable.ic_point_alarm;
    public static final int ic_point_warning = R.drawable.ic_point_warning;
    public static final int loading = R.drawable.loading;
    public static final int markerIcon = R.drawable.marker_icon;

    private DrawableIconRes() {
    }
}
