/*
 * Holds constants for the Bluetooth LE link to the device: service and characteristic UUIDs, fixed
 * command frames as byte arrays, and the directory used for downloads.
 */
package com.veldevio.ft_immunometer.utils;

import com.veldevio.lib_base.ft_base.service.impl.MainImpl;

import java.util.UUID;

public abstract class BleProtocol {

    /**
     * These UUIDs are parsed once when the class initializes; nusServiceUuidAlt is built from the
     * same string as nusServiceUuid, so the two compare equal.
     */
    public static UUID nusServiceUuid = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static UUID nusRxUuid = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static UUID nusServiceUuidAlt = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static UUID nusTxUuid = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    public static final byte[] ksFrameType1 = {0x4B, 0x53, 0x03, 0x00, 0x04, 0x01, 0x01, 0x06, 0x62, 0x6D};
    public static final byte[] ksFrameType4 = {0x4B, 0x53, 0x09, 0x00, 0x04, 0x01, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x62, 0x6D};
    public static final byte[] ksFrameType6 = {0x4B, 0x53, 0x03, 0x00, 0x04, 0x01, 0x06, 0x0B, 0x62, 0x6D};
    public static final byte[] ksFrameType19 = {0x4B, 0x53, 0x03, 0x00, 0x04, 0x01, 0x13, 0x18, 0x62, 0x6D};
    public static final byte[] ksFrameType21 = {0x4B, 0x53, 0x03, 0x00, 0x04, 0x01, 0x15, 0x1A, 0x62, 0x6D};

    public static final byte[] ksFrameType2 = {0x4B, 0x53, 0x05, 0x00, 0x04, 0x01, 0x02, 0x00, 0x00, 0x00, 0x62, 0x6D};
    public static final byte[] ksFrameType5 = {0x4B, 0x53, 0x03, 0x00, 0x04, 0x01, 0x05, 0x0A, 0x62, 0x6D};
    public static final byte[] ksFrameType64 = {0x4B, 0x53, 0x07, 0x00, 0x04, 0x01, 0x40, 0x00, 0x00, 0x00, 0x00, 0x45, 0x62, 0x6D};
    public static final byte[] ksFrameType65 = {0x4B, 0x53, 0x07, 0x00, 0x04, 0x01, 0x41, 0x00, 0x00, 0x00, 0x00, 0x00, 0x62, 0x6D};

    /**
     * Evaluated once, when BleProtocol is initialized, so MainImpl's instance must already supply
     * the download path by then; later changes to that path are not seen here.
     */
    public static final String downloadDirectory = MainImpl.getInstance().getFileDownloadPath();
}
