package com.ks.lib_common;

/** Images shown while a picture loads or when it fails (PatientSelectAdapter). */
public final class ImagePlaceholders {
    public static final int defaultAvatar = R.mipmap.icon_heard;

    private ImagePlaceholders() {
    }
}
