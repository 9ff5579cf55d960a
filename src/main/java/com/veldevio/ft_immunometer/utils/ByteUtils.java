package com.veldevio.ft_immunometer.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;

/**
 * Byte and time helpers of the reader's 'K''S' ... 'b''m' frames and of the firmware upload.
 */
public final class ByteUtils {

    /** Size of one firmware chunk; each chunk goes out with one checksum byte after it. */
    private static final int OTA_CHUNK_SIZE = 9500;

    private ByteUtils() {
    }

    /** Writes the low byte of the sum of bytes [4..len-4] into [len-3] and returns the frame. */
    public static byte[] fillSumByte(byte[] frame) {
        int sum = 0;
        for (int i = 4; i <= frame.length - 4; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 3] = (byte) sum;
        return frame;
    }

    /** Big-endian four bytes. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** Now as year-2000, month, day, hour, minute, second, day of week (1 = Monday). */
    public static byte[] getCurrentTimeBytes() {
        Calendar c = Calendar.getInstance();
        int week = c.get(Calendar.DAY_OF_WEEK) - 1;
        return new byte[]{
                (byte) (c.get(Calendar.YEAR) - 2000),
                (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE),
                (byte) c.get(Calendar.SECOND),
                (byte) (week == 0 ? 7 : week)};
    }

    /** Upper-case hex, two digits a byte; "" for null. */
    public static String toHexString(byte[] data) {
        return app.ble.scan.ByteUtils.toHexString(data);
    }

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when empty or not a date. */
    public static Long parseDateTime(String text) {
        return parseMillis(text, "yyyy-MM-dd HH:mm:ss");
    }

    /** Text in the given pattern to milliseconds; 0 when empty or not a date. */
    public static long parseMillis(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return 0L;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0L : date.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /** Lower-case hex MD5 of the file; null when it can't be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return toHexString(md.digest()).toLowerCase(Locale.ROOT);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Cuts data into pieces of at most size bytes, in order. */
    public static Queue<byte[]> splitToQueue(byte[] data, int size) {
        Queue<byte[]> queue = new LinkedList<>();
        for (int from = 0; from < data.length; from += size) {
            queue.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + size)));
        }
        return queue;
    }

    /** A full chunk followed by the low byte of its sum (9501 bytes for a 9500-byte chunk). */
    public static byte[] padAndChecksum(byte[] chunk) {
        byte[] out = Arrays.copyOf(chunk, Math.max(chunk.length, OTA_CHUNK_SIZE) + 1);
        out[out.length - 1] = sum(out, out.length - 1);
        return out;
    }

    /** The short last chunk padded with 0xFF to the chunk size, then its checksum byte. */
    public static byte[] padToFrameSize(byte[] chunk) {
        byte[] out = new byte[Math.max(chunk.length, OTA_CHUNK_SIZE) + 1];
        Arrays.fill(out, (byte) 0xFF);
        System.arraycopy(chunk, 0, out, 0, chunk.length);
        out[out.length - 1] = sum(out, out.length - 1);
        return out;
    }

    private static byte sum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
