/*
 * Gives drawable resource ids Java-side names: each constant copies one id from R.drawable of
 * package res, and the private constructor keeps the class from being instantiated. Six resources
 * have two names here, a camel-case one and a snake-case one, so icEndTime and ic_end_time hold
 * the same id, and so do the O2 level, O2 percent, sleep level, sleep time and start time pairs.
 * Package resources has its own DrawableRes2, so the import decides which set a caller gets.
 */
package res;

/** Resource ids (drawable) the code of this package names through DrawableRes2. */
public final class DrawableRes2 {
    public static final int barIcon = R.drawable.bar_icon;
    public static final int icAlarm = R.drawable.ic_alarm;
    public static final int icEndTime = R.drawable.ic_end_time;
    public static final int icError = R.drawable.ic_error;
    /**
     * icO2DropTime points to ic_o2_drop_time, a different resource from ic_o2_reduce_time further
     * down.
     */
    public static final int icO2DropTime = R.drawable.ic_o2_drop_time;
    public static final int icO2Level = R.drawable.ic_o2_level;
    public static final int icO2Percent = R.drawable.ic_o2_percent;
    public static final int icSleepLevel = R.drawable.ic_sleep_level;
    public static final int icSleepTime = R.drawable.ic_sleep_time;
    public static final int icSleepTimeSetting = R.drawable.ic_sleep_time_setting;
    public static final int icStartTime = R.drawable.ic_start_time;
    public static final int ic_authorize = R.drawable.ic_authorize;
    public static final int ic_collapsed = R.drawable.ic_collapsed;
    public static final int ic_end_time = R.drawable.ic_end_time;
    public static final int ic_expanded = R.drawable.ic_expanded;
    public static final int ic_o2_level = R.drawable.ic_o2_level;
    public static final int ic_o2_percent = R.drawable.ic_o2_percent;
    public static final int ic_o2_reduce_time = R.drawable.ic_o2_reduce_time;
    public static final int ic_oximeter_default = R.drawable.ic_oximeter_default;
    public static final int ic_oximeter_finger = R.drawable.ic_oximeter_finger;
    public static final int ic_oximeter_unbind = R.drawable.ic_oximeter_unbind;
    public static final int ic_sleep_level = R.drawable.ic_sleep_level;
    public static final int ic_sleep_time = R.drawable.ic_sleep_time;
    public static final int ic_start_time = R.drawable.ic_start_time;
    public static final int ic_wrist_oximeter = R.drawable.ic_wrist_oximeter;
    public static final int ic_wrist_oximeter_unbind = R.drawable.ic_wrist_oximeter_unbind;
    public static final int markerBackground = R.drawable.marker_background;

    private DrawableRes2() {
    }
}
