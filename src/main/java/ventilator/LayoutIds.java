package ventilator;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    public static final int activityUserSettingYm = res.R.layout.activity_user_setting_ym;
    public static final int dialogVentilatorLogin = res.R.layout.dialog_ventilator_login;

    private LayoutIds() {
    }
}
