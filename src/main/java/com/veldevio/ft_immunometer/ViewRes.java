package com.veldevio.ft_immunometer;

/** Resource ids (id) the code of this package names through ViewRes. */
public final class ViewRes {
    public static final int tv_period = R.id.tv_period;
    public static final int tv_result = R.id.tv_result;
    public static final int tv_time = R.id.tv_time;

    private ViewRes() {
    }
}
