package com.veldevio.ft_immunometer;

/** Resource ids (array) the code of this package names through ArrayRes. */
public final class ArrayRes {
    public static final int cycle_states = R.array.cycle_states;
    public static final int month_names = R.array.month_names;
    public static final int week_names = R.array.week_names;

    private ArrayRes() {
    }
}
