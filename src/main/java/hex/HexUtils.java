package hex;

/** Hex text to bytes and the frame checksum, for the ventilator's BLE Wi-Fi frames. */
public final class HexUtils {

    private HexUtils() {
    }

    /**
     * The bytes written as hex pairs, upper or lower case ("4B53" gives 0x4B, 0x53). An odd
     * trailing digit is read as the low nibble of a last byte.
     */
    public static byte[] hexStringToBytes(String hex) {
        int length = (hex.length() + 1) / 2;
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            int end = Math.min(hex.length(), i * 2 + 2);
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, end), 16);
        }
        return out;
    }

    /**
     * The low byte of the sum of all bytes as two upper-case hex digits, e.g. 0x03 + 0x01 + 0x04
     * gives "08", as in the status query frame 4B53 03 00 030104 08 626D.
     */
    public static String checksumHex(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        return String.format("%02X", sum & 0xFF);
    }
}
