package com.veldevio.ft_oxy6888;

/** Resource ids (array) the code of this package names through ArrayRes2. */
public final class ArrayRes2 {
    public static final int gears_degree = R.array.gears_degree;
    public static final int gears_degree_ksp6 = R.array.gears_degree_ksp6;
    public static final int volume_degree = R.array.volume_degree;
    public static final int oxy_mode = R.array.oxy_mode;
    public static final int brightnessUnitText = R.array.brightness_unit_text;

    private ArrayRes2() {
    }
}
