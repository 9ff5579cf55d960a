package res;

/** Resource ids (drawable) the code of this package names through ButtonDrawables. */
public final class ButtonDrawables {
    public static final int highlighted = R.drawable.highlighted;
    public static final int normal = R.drawable.normal;

    private ButtonDrawables() {
    }
}
