/*
 * Picks the PendingIntent flag once, at class load: FLAG_IMMUTABLE on API 23 and up, otherwise 0.
 */
package app.ipc;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int flagMutable;

    static {
        int SDK_INT = Build.VERSION.SDK_INT;
        flagMutable = SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
