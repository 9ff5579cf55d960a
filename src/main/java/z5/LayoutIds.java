package z5;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    public static final int activity_login_email = res.R.layout.activity_login_email;
    public static final int activity_login_phone = res.R.layout.activity_login_phone;
    public static final int activity_login_phone_2 = res.R.layout.activity_login_phone_2;
    public static final int activity_register = res.R.layout.activity_register;

    private LayoutIds() {
    }
}
