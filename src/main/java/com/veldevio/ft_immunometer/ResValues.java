package com.veldevio.ft_immunometer;

/**
 * Constant ints compiled into callers, like those in ViewIds.
 */
public abstract class ResValues {

    public final static int resValueA = 2131886370;
    public final static int resValueB = 2131887142;
}
