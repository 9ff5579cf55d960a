/*
 * Picks a color integer for an alarm key from three tiers by exact string comparison. Any key not
 * in the first two lists, including unknown keys, gets the last value.
 */
package app.alarm;

public abstract class AlarmColor {
    // ARGB colors: red for critical alarms, amber for warnings, green otherwise
    public static int colorOf(String alarmKey) {
        // alarmKey must be non-null, because calling equals on null throws NullPointerException.
        if (alarmKey.equals("high_system_temperature") || alarmKey.equals("system_error") || alarmKey.equals("battery_overheating") || alarmKey.equals("battery_failure")) {
            return -769226;
        }

        return (alarmKey.equals("low_oxygen_concentration_90") || alarmKey.equals("low_oxygen_concentration_82") || alarmKey.equals("pressure_failure") || alarmKey.equals("low_battery") || alarmKey.equals("airway_blocked")) ? -16121 : -11751600;
    }
}
