package app.util2;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Checksums for the 6888 concentrator frames and firmware packets, plus hex rendering for logs.
 * Frame layout ("KS", length, serial, type, model, cmd, data..., sum, "bm") as in
 * Oxy6888Command/KSCommand: the sum is the low byte of type + model + cmd + every data byte.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Writes the checksum of a whole frame template into the byte before the 2-byte trailer, in
     * place, and returns the same array. The sum covers bytes 4 .. length-4 (type up to the last
     * data byte). Frames shorter than 8 bytes are returned unchanged.
     */
    public static byte[] fillChecksum(byte[] frame) {
        if (frame == null || frame.length < 8) {
            return frame;
        }
        int sumIndex = frame.length - 3;
        int sum = 0;
        for (int i = 4; i < sumIndex; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[sumIndex] = (byte) sum;
        return frame;
    }

    /** A copy of the packet with one byte appended: the low byte of the sum of all its bytes. */
    public static byte[] appendChecksum(byte[] packet) {
        byte[] out = new byte[packet.length + 1];
        System.arraycopy(packet, 0, out, 0, packet.length);
        int sum = 0;
        for (byte b : packet) {
            sum += b & 0xFF;
        }
        out[packet.length] = (byte) sum;
        return out;
    }

    /**
     * Pads the packet with 0xFF (the erased-flash value; the device's padding byte is not recorded)
     * up to size bytes, then appends the checksum as {@link #appendChecksum(byte[])} does.
     */
    public static byte[] padAndChecksum(byte[] packet, int size) {
        byte[] padded = new byte[Math.max(size, packet.length)];
        java.util.Arrays.fill(padded, (byte) 0xFF);
        System.arraycopy(packet, 0, padded, 0, packet.length);
        return appendChecksum(padded);
    }

    /** Splits data into pieces of chunkSize bytes in order; the last piece may be shorter. */
    public static Queue<byte[]> splitIntoChunks(byte[] data, int chunkSize) {
        Queue<byte[]> queue = new LinkedList<>();
        for (int offset = 0; offset < data.length; offset += chunkSize) {
            int len = Math.min(chunkSize, data.length - offset);
            byte[] chunk = new byte[len];
            System.arraycopy(data, offset, chunk, 0, len);
            queue.add(chunk);
        }
        return queue;
    }

    /** Upper-case hex without separators, as app.ble.scan.ByteUtils renders it. */
    public static String toHexString(byte[] bytes) {
        return app.ble.scan.ByteUtils.toHexString(bytes);
    }

    /** Same as {@link #toHexString(byte[])}. */
    public static String bytesToHex(byte[] bytes) {
        return app.ble.scan.ByteUtils.bytesToHex(bytes);
    }

    /** Hex bytes separated by spaces, for logs. */
    public static String bytesToString(byte[] bytes) {
        return app.ble.scan.ByteUtils.bytesToString(bytes);
    }
}
