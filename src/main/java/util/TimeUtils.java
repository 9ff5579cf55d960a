/*
 * Divides by 1000, truncating toward zero (1999 gives 1), and passes -1 through unchanged.
 */
package util;

public abstract class TimeUtils {
    public static int toSeconds(int duration) {
        if (duration == -1) {
            return -1;
        }
        return duration / 1000;
    }
}
