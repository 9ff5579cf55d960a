package app.ble.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The scan-record rule the bind prompt and the device pages read the serial and model by. */
public class ScanRecordParserTest {

    private static byte[] record(byte[]... entries) {
        int size = 0;
        for (byte[] e : entries) {
            size += e.length;
        }
        byte[] out = new byte[size + 10]; // advertisements come padded with zeros
        int at = 0;
        for (byte[] e : entries) {
            System.arraycopy(e, 0, out, at, e.length);
            at += e.length;
        }
        return out;
    }

    private static byte[] entry(int type, int first, String text) {
        byte[] value = text.getBytes(StandardCharsets.UTF_8);
        byte[] e = new byte[value.length + 3];
        e[0] = (byte) (value.length + 2);
        e[1] = (byte) type;
        e[2] = (byte) first;
        System.arraycopy(value, 0, e, 3, value.length);
        return e;
    }

    @Test
    public void theManufacturerEntryGivesSerialAndModel() {
        byte[] flags = {2, 0x01, 0x06};
        byte[] name = {10, 0x09, 'K', 'S', ' ', 'M', '6', '1', '0', '0', 'H'};
        // [16, 0xFF, module, model, 13 serial bytes]
        byte[] scan = record(flags, name, entry(0xFF, 0x01, "\u0061M6100H0000001"));
        assertEquals("M6100H0000001", ScanRecordParser.parseProductSn(scan));
        assertEquals(Integer.valueOf(0x61), ScanRecordParser.parseModel(scan));
    }

    @Test
    public void otherEntriesAndWhatFollowsTheEndAreNotRead() {
        // a 16-byte entry that is not manufacturer data
        byte[] nameOf16 = entry(0x09, 'K', "S M6100H-ABCDE");
        assertNull(ScanRecordParser.parseSerialNum(record(nameOf16)));
        assertNull(ScanRecordParser.parseModel(record(nameOf16)));
        // after a zero length nothing more is an entry
        byte[] afterEnd = record(new byte[]{0}, entry(0xFF, 0x01, "\u0061M6100H0000001"));
        assertNull(ScanRecordParser.parseSerialNum(afterEnd));
        assertNull(ScanRecordParser.parseSerialNum(null));
    }
}
