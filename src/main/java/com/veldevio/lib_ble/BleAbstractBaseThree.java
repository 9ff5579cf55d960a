/*
 * Abstract class that declares no fields or methods, so extending it adds no behavior.
 */
package com.veldevio.lib_ble;

public abstract class BleAbstractBaseThree {
}
