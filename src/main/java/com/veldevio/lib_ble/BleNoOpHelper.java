/*
 * Abstract holder of a static method that returns at once with no effect.
 */
package com.veldevio.lib_ble;

public abstract class BleNoOpHelper {
    public static void doNothing() {
        // Intentionally empty.
    }
}
