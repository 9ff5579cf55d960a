/*
 * Exposes two drawable resource ids from R as static constants.
 */
package com.veldevio.lib_ble;

public abstract class ResIdHolder {
    public static final int resIdFirst = R.drawable.ic_body_temperature_first;
    public static final int resIdSecond = R.drawable.ic_body_temperature_second;
}
