package com.veldevio.ft_immunometer;

/** Resource ids (layout) the code of this package names through LayoutRes. */
public final class LayoutRes {
    public static final int item_measure_record = R.layout.item_measure_record;

    private LayoutRes() {
    }
}
