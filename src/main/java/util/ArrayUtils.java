/*
 * Linear membership tests over arrays; a null array gives false instead of throwing.
 */
package util;

import java.util.Objects;

public abstract class ArrayUtils {
    /**
     * Stops at the first matching element.
     */
    public static boolean contains(int[] array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses Objects.equals, so a null value matches a null element: containsObject(new
     * Object[]{null}, null) is true.
     */
    public static boolean containsObject(Object[] array, Object value) {
        int length = (array != null) ? array.length : 0;

        for (int i = 0; i < length; i++) {
            if (!Objects.equals(array[i], value)) {
                continue;
            }

            if (i >= 0) {
                return true;
            }

            break;
        }

        return false;
    }
}
