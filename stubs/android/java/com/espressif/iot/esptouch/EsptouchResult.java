/*
 * Stand-in for the ESP-TOUCH SmartConfig library (com.espressif.iot.esptouch), which no Maven
 * registry serves: a device that answered (its BSSID and address) or a run's failure.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public class EsptouchResult implements IEsptouchResult {

    private final boolean suc;
    private final String bssid;
    private final InetAddress inetAddress;
    private final boolean cancelled;

    public EsptouchResult(boolean suc, String bssid, InetAddress inetAddress, boolean cancelled) {
        this.suc = suc;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
        this.cancelled = cancelled;
    }

    @Override
    public boolean isSuc() {
        return suc;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public String toString() {
        return "EsptouchResult{suc=" + suc + ", bssid=" + bssid + ", address=" + inetAddress
                + ", cancelled=" + cancelled + "}";
    }
}
