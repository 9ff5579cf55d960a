/*
 * Checks one runtime permission, microphone recording, against what the app has been granted.
 */
package support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when the app may record from the microphone. */
    public static boolean hasRecordPermission(Context context) {
        // A null context returns false before ContextCompat is called.
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
