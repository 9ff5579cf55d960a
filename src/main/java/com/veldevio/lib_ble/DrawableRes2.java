/*
 * Aliases drawable ids; only batteryNormalBg differs from its resource name (battery_normal_bg),
 * while the others keep the resource names.
 */
package com.veldevio.lib_ble;

/** Resource ids (drawable) the code of this package names through DrawableRes2. */
public final class DrawableRes2 {
    public static final int batteryNormalBg = R.drawable.battery_normal_bg;
    public static final int ic_device_k401 = R.drawable.ic_device_k401;
    public static final int ic_device_ks68 = R.drawable.ic_device_ks68;
    public static final int ic_device_ksp = R.drawable.ic_device_ksp;
    public static final int ic_device_m610 = R.drawable.ic_device_m610;
    public static final int ic_device_m610c = R.drawable.ic_device_m610c;

    /**
     * Never instantiated; fields only.
     */
    private DrawableRes2() {
    }
}
