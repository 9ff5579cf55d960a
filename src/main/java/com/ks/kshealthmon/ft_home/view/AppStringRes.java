/*
 * Holds string resource ids as int constants that read through to res.R.string, so code in this
 * package names them from one place; the private constructor blocks instances.
 */
package com.ks.kshealthmon.ft_home.view;

/** Resource ids (string) the code of this package names through AppStringRes. */
public final class AppStringRes {
    public static final int bindPhoneTitle = res.R.string.bindPhoneTitle;
    public static final int bindSuccess = res.R.string.bindSuccess;
    public static final int noNetwork = res.R.string.noNetwork;
    public static final int privacyPolicy = res.R.string.privacyPolicy;
    public static final int resendCode = res.R.string.resendCode;
    public static final int userAgreement = res.R.string.userAgreement;

    private AppStringRes() {
    }
}
