package com.veldevio.ft_immunometer;

/** Resource ids (array) the code of this package names through ArrayIds. */
public final class ArrayIds {
    public static final int month_names = R.array.month_names;
    public static final int period_names = R.array.period_names;
    public static final int pregnancy_probabilities = R.array.pregnancy_probabilities;

    private ArrayIds() {
    }
}
