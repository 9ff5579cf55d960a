package com.ks.kshealthmon.ft_home.view;

/** Resource ids (color) the code of this package names through AppColorRes. */
public final class AppColorRes {
    public static final int countDownIdle = res.R.color.countDownIdle;
    public static final int countDownTicking = res.R.color.countDownTicking;

    private AppColorRes() {
    }
}
