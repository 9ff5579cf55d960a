package res;

/** Resource ids (drawable) the code of this package names through IntRes. */
public final class IntRes {
    public static final int device_placeholder = R.drawable.device_placeholder;
    public static final int ic_ahi = R.drawable.ic_ahi;
    public static final int ic_cure_time = R.drawable.ic_cure_time;
    public static final int ic_leak = R.drawable.ic_leak;
    public static final int ic_pressure = R.drawable.ic_pressure;

    private IntRes() {
    }
}
