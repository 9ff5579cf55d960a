package com.veldevio.ft_oxy6866.ui;

/** Resource ids (string) the code of this package names through StringIds. */
public final class StringIds {
    public static final int ks_device_identify_oxygenerator_setting = res.R.string.ks_device_identify_oxygenerator_setting;

    private StringIds() {
    }
}
