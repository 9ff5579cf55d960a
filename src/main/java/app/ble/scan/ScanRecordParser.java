package app.ble.scan;

import com.veldevio.ft_immunometer.utils.FrameParser;

/**
 * Reads the manufacturer entry of a device's advertisement (scan record bytes): the serial
 * number and the model byte, in the layout FrameParser decodes.
 */
public final class ScanRecordParser {
  private ScanRecordParser() {}

  /** The serial number the device advertises, or null. */
  public static String parseSerialNum(byte[] scanRecord) {
    return scanRecord == null ? null : FrameParser.INSTANCE.parseString(scanRecord);
  }

  /** The product serial number shown for a scanned device, or null. */
  public static String parseProductSn(byte[] scanRecord) {
    return parseSerialNum(scanRecord);
  }

  /** The model byte the device advertises, or null. */
  public static Integer parseModel(byte[] scanRecord) {
    return scanRecord == null ? null : FrameParser.INSTANCE.parseInteger(scanRecord);
  }

  /** The model of the device being connected, or null. */
  public static Integer parseConnectedModel(byte[] scanRecord) {
    return parseModel(scanRecord);
  }

  /** The device type (model byte) that picks the device's icon, or null. */
  public static Integer parseDeviceType(byte[] scanRecord) {
    return parseModel(scanRecord);
  }
}
