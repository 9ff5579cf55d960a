package util;

import common.AppPrefs;

/** Settings writes of the guide pages; they land in common.AppPrefs, where the login flow reads them. */
public final class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        AppPrefs.getInstance().putBoolean(key, value);
    }
}
