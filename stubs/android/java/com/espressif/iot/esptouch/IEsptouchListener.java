/*
 * Stand-in for the ESP-TOUCH SmartConfig library (com.espressif.iot.esptouch), which no Maven
 * registry serves: told of each device as soon as it answers, on the task's thread.
 */
package com.espressif.iot.esptouch;

public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
