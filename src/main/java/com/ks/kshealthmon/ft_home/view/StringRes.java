/*
 * Copies string resource ids from res.R into constants, so this package's code names those strings
 * through StringRes.
 */
package com.ks.kshealthmon.ft_home.view;

/** Resource ids (string) the code of this package names through StringRes. */
public final class StringRes {
    public static final int agreeTermsFirst = res.R.string.agreeTermsFirst;
    public static final int networkError = res.R.string.networkError;
    public static final int phoneFormatError = res.R.string.phoneFormatError;
    public static final int smsCodeSent = res.R.string.smsCodeSent;
    public static final int smsLimitReached = res.R.string.smsLimitReached;
    public static final int urlUnavailable = res.R.string.urlUnavailable;

    /**
     * Private, so the class holds only constants and is never instantiated.
     */
    private StringRes() {
    }
}
