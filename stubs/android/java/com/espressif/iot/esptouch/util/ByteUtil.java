/*
 * Stand-in for the ESP-TOUCH SmartConfig library's byte helpers
 * (com.espressif.iot.esptouch.util), which no Maven registry serves.
 */
package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

public final class ByteUtil {

    private ByteUtil() {
    }

    /** The UTF-8 bytes of the text, as the devices read SSIDs and passwords. */
    public static byte[] getBytesByString(String string) {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
