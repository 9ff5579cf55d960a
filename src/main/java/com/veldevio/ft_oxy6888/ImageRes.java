package com.veldevio.ft_oxy6888;

/** Resource ids (drawable) of the device pictures the code of this package names through ImageRes. */
public final class ImageRes {
    public static final int ic_device_oxygenerator = R.drawable.ic_device_oxygenerator;

    private ImageRes() {
    }
}
