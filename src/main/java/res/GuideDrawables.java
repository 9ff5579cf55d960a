package res;

/** Resource ids (drawable) the code of this package names through GuideDrawables. */
public final class GuideDrawables {
    public static final int indicatorSelected = R.drawable.indicator_selected;
    public static final int indicatorUnselected = R.drawable.indicator_unselected;

    private GuideDrawables() {
    }
}
