/*
 * Copies view ids from res.R into this package; each field holds the id of the res.R.id entry with
 * the same name.
 */
package login;

/** Resource ids (id) the code of this package names through ViewIds. */
public final class ViewIds {
    public static final int btnAgree = res.R.id.btnAgree;
    public static final int btnDisagree = res.R.id.btnDisagree;
    public static final int btnNext = res.R.id.btnNext;
    public static final int btnResend = res.R.id.btnResend;
    public static final int includeTitle = res.R.id.includeTitle;
    public static final int tvCountDown = res.R.id.tvCountDown;
    public static final int tvDisclaimer = res.R.id.tvDisclaimer;
    public static final int tvTips = res.R.id.tvTips;
    public static final int tvTips2 = res.R.id.tvTips2;
    public static final int vtShortMessage = res.R.id.vtShortMessage;
    public static final int webView = res.R.id.webView;

    /**
     * Private and never called, so the class serves only its static fields.
     */
    private ViewIds() {
    }
}
