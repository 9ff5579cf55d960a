package login;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    public static final int activityShortMessage = res.R.layout.activity_short_message;
    public static final int dialogUnregister = res.R.layout.dialog_unregister;

    private LayoutIds() {
    }
}
