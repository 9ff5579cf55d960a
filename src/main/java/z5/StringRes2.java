package z5;

/** Resource ids (string) the code of this package names through StringRes2. */
public final class StringRes2 {
    public static final int agreementRequired = res.R.string.agreementRequired;
    public static final int agreementText = res.R.string.agreementText;
    public static final int codeSent = res.R.string.codeSent;
    public static final int dialogCancel = res.R.string.dialogCancel;
    public static final int dialogConfirm = res.R.string.dialogConfirm;
    public static final int getCode = res.R.string.getCode;
    public static final int invalidPhone = res.R.string.invalidPhone;
    public static final int loginFailed = res.R.string.loginFailed;
    public static final int loginSuccess = res.R.string.loginSuccess;
    public static final int networkUnavailable = res.R.string.networkUnavailable;
    public static final int privacyDialogContent = res.R.string.privacyDialogContent;
    public static final int privacyDialogTitle = res.R.string.privacyDialogTitle;
    public static final int privacyPolicy = res.R.string.privacyPolicy;
    public static final int resendCode = res.R.string.resendCode;
    public static final int userAgreement = res.R.string.userAgreement;
    public static final int userAgreementLink = res.R.string.userAgreementLink;

    private StringRes2() {
    }
}
