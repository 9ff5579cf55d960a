/*
 * Checks BleProtocol's fixed frames and ByteUtils.fillSumByte, and FluoDataParser's decoding of
 * result, header and date frames. Robolectric supplies the Context whose strings the level texts
 * come from. record() and the header buffer build frames field by field with ByteBuffer, which
 * writes big-endian. The length byte is the frame size minus seven: 76 gives 69, 16 gives 9.
 */
package com.veldevio.ft_immunometer.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.veldevio.ft_immunometer.R;
import com.veldevio.ft_immunometer.bean.FluoParseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The reader's frames: the checksum the app writes ('K' 'S' len 0 0x04 0x01 cmd data sum 'b' 'm',
 * sum = low byte of bytes 4 to len-4) and the decoder of the result, manifest and period frames.
 */
@RunWith(RobolectricTestRunner.class)
public class FluoFramesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theChecksumIsTheLowByteOfTypeModelCommandAndData() {
        for (byte[] fixed : new byte[][]{BleProtocol.ksFrameType1, BleProtocol.ksFrameType5, BleProtocol.ksFrameType6,
                BleProtocol.ksFrameType19, BleProtocol.ksFrameType21, BleProtocol.ksFrameType64}) {
            // Zeroing the sum byte, third from the end before 'b' 'm', and refilling it must give
            // back each constant frame.
            byte[] frame = fixed.clone();
            frame[frame.length - 3] = 0;
            assertArrayEquals(fixed, ByteUtils.fillSumByte(frame));
        }
        byte[] code = {0x4B, 0x53, 0x05, 0x00, 0x04, 0x01, 0x02, 0x04, (byte) 0xD2, 0, 0x62, 0x6D};
        // Worked example: bytes 4 to 8 are 0x04, 0x01, 0x02, 0x04, 0xD2, so 4 + 1 + 2 + 4 + 210 =
        // 221 = 0xDD, written at index 9.
        assertEquals((byte) 0xDD, ByteUtils.fillSumByte(code)[9]);
    }

    @Test
    public void aResultRecordIsDecodedWithItsLevel() {
        // Command 0x12, number 3, reagent 1, value 40.5. The frame's month byte 5 is May, i.e.
        // Calendar.MAY, and 40.5 lies between 25 and 65, hence lh_positive.
        FluoParseBean lh = FluoDataParser.parseFluoData(context, record(0x12, 3, 1, 40.5f));
        assertEquals("4", lh.getModel());
        assertEquals("LF24000000001", lh.getSN());
        assertEquals(3, lh.getSn());
        assertEquals(1, lh.getReagentType());
        assertArrayEquals(new int[]{2024, 5, 6, 7, 8, 9}, lh.getTime());
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(2024, Calendar.MAY, 6, 7, 8, 9);
        assertEquals(time.getTimeInMillis(), lh.getTimeStamp());
        assertEquals(40.5f, lh.getFrst(), 0f);
        assertEquals(62.3f, lh.getPercent(), 0.001f);
        assertArrayEquals(new float[]{25, 35, 55, 65}, lh.getDisRef(), 0f);
        assertEquals(context.getString(R.string.lh_positive), lh.getResult());
        // Command 0x10, reagent 2 and 250, which is at or above 200, decodes to hcg_positive.
        assertEquals(context.getString(R.string.hcg_positive),
                FluoDataParser.parseFluoData(context, record(0x10, 0, 2, 250f)).getResult());

        // Reagent 3, and a frame cut to 60 of its 76 bytes, both decode to null.
        assertNull(FluoDataParser.parseFluoData(context, record(0x12, 0, 3, 40f)));
        assertNull(FluoDataParser.parseFluoData(context, Arrays.copyOf(record(0x12, 0, 1, 40f), 60)));
    }

    @Test
    public void levelsFollowTheReagentsReferences() {
        assertEquals(context.getString(R.string.lh_negative), FluoDataParser.getLhLevelText(context, "24.9"));
        assertEquals(context.getString(R.string.lh_positive), FluoDataParser.getLhLevelText(context, "25"));
        assertEquals(context.getString(R.string.lh_strong_positive), FluoDataParser.getLhLevelText(context, "65"));
        assertEquals(context.getString(R.string.hcg_negative), FluoDataParser.getHcgLevelText(context, "199.9"));
        assertEquals(context.getString(R.string.hcg_positive), FluoDataParser.getHcgLevelText(context, "200"));
    }

    @Test
    public void theManifestAndThePeriodFrameAreDecoded() {
        // 8 header bytes, 16 serial bytes, two ints and a short fill 34 of the 37 bytes, and the
        // rest stays zero. The decoder must return the two ints and the short.
        ByteBuffer manifest = ByteBuffer.allocate(37);
        manifest.put(new byte[]{0x4B, 0x53, 30, 0, 4, 1, 0x11, 4}).put(serial()).putInt(120).putInt(125).putShort((short) 0);
        assertArrayEquals(new int[]{120, 125, 0}, FluoDataParser.parseHeaderInts(manifest.array()));

        byte[] period = {0x4B, 0x53, 9, 0, 4, 1, 0x15, 0, 24, 3, 9, 5, 28, 0, 0x62, 0x6D};
        // Data bytes 0, 24, 3, 9, 5, 28 become "0", the date 2024-03-09, 5 and 28. Cut to 12
        // bytes, the frame yields null.
        assertArrayEquals(new String[]{"0", "2024-03-09", "5", "28"}, FluoDataParser.parseDateInfo(period));
        assertNull(FluoDataParser.parseDateInfo(Arrays.copyOf(period, 12)));
    }

    /** A result frame as the reader sends it, taken 2024-05-06 07:08:09, percent 62.3. */
    private static byte[] record(int cmd, int number, int reagent, float result) {
        // 76 bytes: 8 header, 16 serial, 2 number, 1 reagent, 6 time, 4 result, 4 percent, 32 for
        // eight references, and 3 for sum and 'b' 'm'. fillSumByte then sets the sum.
        ByteBuffer frame = ByteBuffer.allocate(76);
        frame.put(new byte[]{0x4B, 0x53, 69, 0, 4, 1, (byte) cmd, 4}).put(serial()).putShort((short) number)
                .put((byte) reagent).put(new byte[]{24, 5, 6, 7, 8, 9}).putFloat(result).putFloat(62.3f);
        for (float reference : new float[]{25, 35, 55, 65, 25, 35, 55, 65}) {
            frame.putFloat(reference);
        }
        frame.put(new byte[]{0, 0x62, 0x6D});
        return ByteUtils.fillSumByte(frame.array());
    }

    private static byte[] serial() {
        // The 13 ASCII characters are padded with zero bytes to 16. The decoded serial must come
        // back without the padding.
        return Arrays.copyOf("LF24000000001".getBytes(StandardCharsets.US_ASCII), 16);
    }
}
