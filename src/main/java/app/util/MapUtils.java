/*
 * Null-safe emptiness checks for maps. A null map counts as empty, so isNotEmpty(null) is false.
 */
package app.util;

import java.util.Map;

public abstract class MapUtils {
    public static boolean isNullOrEmpty(Map map) {
        if (map == null || map.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(Map map) {
        return !isNullOrEmpty(map);
    }
}
