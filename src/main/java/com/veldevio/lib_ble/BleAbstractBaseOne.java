/*
 * Empty abstract class with no members, so subclasses inherit only Object's behavior.
 */
package com.veldevio.lib_ble;

public abstract class BleAbstractBaseOne {
}
