/*
 * Stand-in for the ESP-TOUCH SmartConfig library (com.espressif.iot.esptouch), which no Maven
 * registry serves: one SmartConfig provisioning run (see EsptouchTask).
 */
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {

    /** True sends the packets to the broadcast address, false to a multicast group. */
    void setPackageBroadcast(boolean broadcast);

    void setEsptouchListener(IEsptouchListener listener);

    /**
     * Sends the access point's credentials until expectTaskResultCount devices answered (all that
     * answer before the timeout when it is 0 or less), the timeout passed or {@link #interrupt()}
     * was called. Blocks; never call it on the main thread. Returns the devices that answered, or
     * a single failed (or cancelled) result when none did.
     */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();
}
