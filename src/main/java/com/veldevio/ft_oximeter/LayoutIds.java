/*
 * Copies layout resource ids from res.R under the names this package's code uses. It holds nothing
 * else, and its private constructor keeps it from being instantiated.
 */
package com.veldevio.ft_oximeter;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    public static final int layout_device_setting_alarm = res.R.layout.layout_device_setting_alarm;
    public static final int layout_device_setting_for_6100 = res.R.layout.layout_device_setting_for_6100;
    public static final int layout_device_setting_for_6120 = res.R.layout.layout_device_setting_for_6120;
    public static final int layout_device_setting_for_6200 = res.R.layout.layout_device_setting_for_6200;
    public static final int layout_for_filter_data = res.R.layout.layout_for_filter_data;

    private LayoutIds() {
    }
}
