package res;

/** Resource ids (drawable) the code of this package names through Drawables. */
public final class Drawables {
    public static final int indicator_normal = R.drawable.indicator_normal;
    public static final int indicator_selected = R.drawable.indicator_selected;

    private Drawables() {
    }
}
