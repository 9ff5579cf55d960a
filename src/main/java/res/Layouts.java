package res;

/** Resource ids (layout) the code of this package names through Layouts. */
public final class Layouts {
    public static final int activity_api_test = R.layout.activity_api_test;
    public static final int activity_find_psw = R.layout.activity_find_psw;
    public static final int activity_launch = R.layout.activity_launch;
    public static final int activity_login = R.layout.activity_login;
    public static final int item_guide_page = R.layout.item_guide_page;

    private Layouts() {
    }
}
