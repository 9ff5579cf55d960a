/*
 * Stand-in for the ESP-TOUCH SmartConfig library's network helpers
 * (com.espressif.iot.esptouch.util), which no Maven registry serves.
 */
package com.espressif.iot.esptouch.util;

public final class TouchNetUtil {

    private TouchNetUtil() {
    }

    /**
     * The 6 bytes of a BSSID written as hex pairs separated by colons ("aa:bb:cc:dd:ee:ff"). A
     * text that is not a BSSID gives 6 zero bytes.
     */
    public static byte[] parseBssid2bytes(String bssid) {
        byte[] out = new byte[6];
        String[] parts = bssid == null ? new String[0] : bssid.split(":");
        if (parts.length != 6) {
            return out;
        }
        try {
            for (int i = 0; i < 6; i++) {
                out[i] = (byte) Integer.parseInt(parts[i], 16);
            }
        } catch (NumberFormatException e) {
            return new byte[6];
        }
        return out;
    }
}
