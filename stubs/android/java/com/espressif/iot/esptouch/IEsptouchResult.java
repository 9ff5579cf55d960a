/*
 * Stand-in for the ESP-TOUCH SmartConfig library (com.espressif.iot.esptouch), which no Maven
 * registry serves: the outcome of one provisioning run, or one device that answered it.
 */
package com.espressif.iot.esptouch;

public interface IEsptouchResult {

    /** True when a device answered with its address, i.e. it joined the access point. */
    boolean isSuc();

    /** True when the run was interrupted before it ended. */
    boolean isCancelled();
}
