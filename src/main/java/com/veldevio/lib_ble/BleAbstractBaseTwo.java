/*
 * Abstract class with an empty body; it can be subclassed but not instantiated directly.
 */
package com.veldevio.lib_ble;

public abstract class BleAbstractBaseTwo {
}
