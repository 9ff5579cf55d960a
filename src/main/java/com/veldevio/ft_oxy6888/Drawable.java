package com.veldevio.ft_oxy6888;

/** Resource ids (drawable) of the upgrade button's backgrounds, named through Drawable. */
public final class Drawable {
    public static final int bgButtonFinish = R.drawable.view_drawable_btn_upgrade_success;
    public static final int bgButtonRetry = R.drawable.view_drawable_btn;

    private Drawable() {
    }
}
