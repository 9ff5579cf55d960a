package z5;

/** Resource ids (id) the code of this package names through ViewIds. */
public final class ViewIds {
    public static final int btnDeleteAccount = res.R.id.btnDeleteAccount;
    public static final int btnDeleteEmail = res.R.id.btnDeleteEmail;
    public static final int btnLogin = res.R.id.btnLogin;
    public static final int btnLoginEmail = res.R.id.btnLoginEmail;
    public static final int btnLoginPsw = res.R.id.btnLoginPsw;
    public static final int cbAgree = res.R.id.cbAgree;
    public static final int chbPsw = res.R.id.chbPsw;
    public static final int etArea = res.R.id.etArea;
    public static final int etPsw = res.R.id.etPsw;
    public static final int etPswConfirm = res.R.id.etPswConfirm;
    public static final int etUsername = res.R.id.etUsername;
    public static final int ivCheck = res.R.id.ivCheck;
    public static final int ivRememberMe = res.R.id.ivRememberMe;
    public static final int lyTitle = res.R.id.lyTitle;
    public static final int status_bar_background_view = res.R.id.status_bar_background_view;
    public static final int tvAgreement = res.R.id.tvAgreement;
    public static final int tvAnd = res.R.id.tvAnd;
    public static final int tvAuto = res.R.id.tvAuto;
    public static final int tvCountDown = res.R.id.tvCountDown;
    public static final int tvFindPsw = res.R.id.tvFindPsw;
    public static final int tvName = res.R.id.tvName;
    public static final int tvOther = res.R.id.tvOther;
    public static final int tvPrivacyPolicy = res.R.id.tvPrivacyPolicy;
    public static final int tvRegister = res.R.id.tvRegister;
    public static final int tvRememberMe = res.R.id.tvRememberMe;
    public static final int tvUserAgreement = res.R.id.tvUserAgreement;
    public static final int vLing = res.R.id.vLing;

    private ViewIds() {
    }
}
