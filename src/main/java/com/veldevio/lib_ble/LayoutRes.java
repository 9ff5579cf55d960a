/*
 * Integer layout resource ids; three of them are passed by the databinding classes to
 * LayoutInflater.inflate.
 */
package com.veldevio.lib_ble;

public abstract class LayoutRes {
    public static final int dialogDeviceListLayout = 2131558533;
    public static final int itemDeviceListLayout = 2131558571;
    public static final int layoutBleStatusLayout = 2131558595;
    public static final int layoutOther = 2131558604;
}
