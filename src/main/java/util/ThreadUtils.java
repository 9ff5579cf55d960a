/*
 * Tells whether the caller runs on the main thread by comparing Loopers; a thread without a Looper
 * gets false.
 */
package util;

import android.os.Looper;

public abstract class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
