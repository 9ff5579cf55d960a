package app.config;

import android.os.Environment;

/**
 * Fixed storage locations of the app.
 */
public final class AppPaths {
    /**
     * Folder on external storage where the old app kept its database (ks.db), with a trailing "/".
     */
    public static final String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/veldevio/";

    private AppPaths() {
    }
}
