package com.veldevio.ft_oximeter;

import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ks.kshealthmon.AppDriver;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

import app.oximeter.sleep.RecordListener;
import app.oximeter.sleep.SleepOxygenAnalyzer;
import app.oximeter.sleep.WristSleepStatusRecord;
import stubs.ble.Wrist6200;

/**
 * The rules a wrist night's sync and analysis rest on: groups lost over the air are asked for
 * again, a pause of the record (a time marker) is filled with copies of samples, and oxygen drops
 * count by depth and length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WristSleepRulesTest {

    static {
        AppDriver.startServer();
    }

    @Test
    public void aGroupLostOverTheAirIsAskedForAgainWithTheRestOfTheNight() throws Exception {
        Wrist6200 wrist = new Wrist6200("KS M6200P", "C0:62:00:00:01:01", "M6200P0000101");
        wrist.sleep(600, 96, 66, 3.0f, false);
        wrist.recorded(new Date(System.currentTimeMillis() - 7200_000L));
        wrist.loseOnce(10);
        WristJobsTest.openWristPage(wrist);

        assertTrue(waitFor(() -> !wrist.hasRecord(), 60000));
        // the first pass keeps the groups up to the lost one; the resend asks from it to the end
        assertEquals(Arrays.asList("0-602", "80-602"), ranges(wrist));
        // every sample of the night was analysed: 600 samples 5 s apart
        assertTrue(waitFor(() -> WristJobsTest.uploaded(wrist.serial, "endTime") != null, 20000));
        assertEquals(599 * 5000L, Long.parseLong(WristJobsTest.uploaded(wrist.serial, "endTime"))
                - Long.parseLong(WristJobsTest.uploaded(wrist.serial, "startTime")));
        assertEquals("96", WristJobsTest.uploaded(wrist.serial, "spo2Min"));
    }

    @Test
    public void aPauseInTheRecordIsFilledWithCopiesSpreadOverTheNight() throws Exception {
        Wrist6200 wrist = new Wrist6200("KS M6200P", "C0:62:00:00:01:02", "M6200P0000102");
        wrist.sleep(300, 95, 64, 3.0f, false);
        wrist.offWrist(600);
        wrist.sleep(300, 95, 64, 3.0f, false);
        wrist.recorded(new Date(System.currentTimeMillis() - 7200_000L));
        WristJobsTest.openWristPage(wrist);

        assertTrue(waitFor(() -> !wrist.hasRecord(), 60000));
        assertEquals(Arrays.asList("0-604"), ranges(wrist));
        // the pause lost 121 samples (2100 s from marker to marker held 300); a copy goes in after
        // every 4th sample ((604 - 2) / 122), so 600 samples become 750, 5 s apart
        assertTrue(waitFor(() -> WristJobsTest.uploaded(wrist.serial, "endTime") != null, 20000));
        assertEquals(749 * 5000L, Long.parseLong(WristJobsTest.uploaded(wrist.serial, "endTime"))
                - Long.parseLong(WristJobsTest.uploaded(wrist.serial, "startTime")));
    }

    @Test
    public void aGroupLostAtTheEndOfAWholeNumberOfGroupsIsAskedForOnce() throws Exception {
        Wrist6200 wrist = new Wrist6200("KS M6200P", "C0:62:00:00:01:05", "M6200P0000105");
        // the marker and 598 samples make 600 units: 75 whole groups, the last one lost
        wrist.sleep(598, 96, 66, 3.0f, false);
        wrist.recorded(new Date(System.currentTimeMillis() - 7200_000L));
        wrist.loseOnce(74);
        WristJobsTest.openWristPage(wrist);

        boolean cleared = waitFor(() -> !wrist.hasRecord(), 60000);
        assertEquals(Arrays.asList("0-600", "592-600"), ranges(wrist));
        assertTrue(cleared);
        assertTrue(waitFor(() -> WristJobsTest.uploaded(wrist.serial, "endTime") != null, 20000));
        assertEquals(597 * 5000L, Long.parseLong(WristJobsTest.uploaded(wrist.serial, "endTime"))
                - Long.parseLong(WristJobsTest.uploaded(wrist.serial, "startTime")));
    }

    @Test
    public void aDropCountsWhenItFallsMoreThanThreeBelowThePeakForMoreThanTenSeconds() throws Exception {
        OximeterRecord result = analyse("M6200P0000103", "C0:62:00:00:01:03", new int[][]{
                {97, 10},
                {92, 2}, {97, 5},   // back after 10 s: not a drop
                {94, 4}, {97, 5},   // only 3 below the peak: not a drop
                {92, 4}, {97, 5},   // 20 s: a drop
                {92, 3}, {255, 1},  // ended by an invalid reading: a drop
                {97, 5},
        });

        assertEquals(2, (int) result.getConclusion().getO2DropCount());
        assertEquals(92, (int) result.getSpo2Min());
    }

    @Test
    public void aReadingOfZeroIsNoReadingNeitherADropNorLow() throws Exception {
        OximeterRecord result = analyse("M6200P0000104", "C0:62:00:00:01:04", new int[][]{{97, 10}, {0, 3}, {97, 5}});

        assertEquals(0, (int) result.getConclusion().getO2DropCount());
        assertEquals(0, (int) result.getConclusion().getSpo2LessThan90Second());
    }

    /**
     * The record the analyser gives for runs of {SpO2, count} samples 5 s apart during sleep (pulse
     * rate 66, PI 3.0; 255 is an invalid reading with none).
     */
    private static OximeterRecord analyse(String serial, String address, int[][] night) throws Exception {
        DeviceDetail wrist = new DeviceDetail();
        wrist.setSerialNum(serial);
        wrist.setMacAddress(address);
        wrist.setDeviceName("KS M6200P");
        SleepOxygenAnalyzer analyzer = new SleepOxygenAnalyzer(wrist);
        analyzer.setSampleIntervalMs(5000);
        analyzer.setSleepActive(true);
        OximeterRecord[] result = new OximeterRecord[1];
        analyzer.setCallback(new RecordListener() {
            @Override
            public void onRecordAnalyzed(OximeterRecord record) {
                result[0] = record;
            }
        });
        long[] time = {System.currentTimeMillis() - 3600_000L};
        for (int[] run : night) {
            for (int i = 0; i < run[1]; i++) {
                time[0] += 5000;
                analyzer.submitSample(new WristSleepStatusRecord(time[0], run[0], run[0] == 255 ? 255 : 66,
                        run[0] == 255 ? 0f : 3.0f, false, false, 0, true));
            }
        }
        analyzer.stop();
        Thread analysis = new Thread(analyzer);
        analysis.start();
        analysis.join(20000);
        return result[0];
    }

    private static java.util.List<String> ranges(Wrist6200 wrist) {
        java.util.List<String> ranges = new java.util.ArrayList<>();
        for (int[] r : wrist.syncs()) {
            ranges.add(r[0] + "-" + r[1]);
        }
        return ranges;
    }
}
