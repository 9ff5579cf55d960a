package model;

/**
 * One row of the 6888 warning list: the alarm key (see app.alarm.AlarmKeys), its ARGB colour
 * (app.alarm.AlarmColor) and a severity level used to sort the list, highest first.
 */
public class DeviceWarning {

    /** ARGB colours AlarmColor gives critical alarms and warnings. */
    private static final int COLOR_CRITICAL = -769226;
    private static final int COLOR_WARNING = -16121;

    public final String key;
    public final int color;
    /** 2 for critical (red), 1 for warning (amber), 0 otherwise; derived from the colour. */
    public final int level;

    public DeviceWarning(String key, int color) {
        this.key = key;
        this.color = color;
        this.level = color == COLOR_CRITICAL ? 2 : (color == COLOR_WARNING ? 1 : 0);
    }
}
