/*
 * Checks the Kotlin mappers that turn legacy oximetry, step and user models into upload records,
 * and the view model that writes oxygen detail samples as a wave XML file. Each test runs against
 * a legacy database that already holds one wrist night, plus two stored Bluetooth addresses, one
 * for the fingertip oximeter and one for the bound wrist. The mappers read those addresses, and
 * the wrist night decides when a wrist record is skipped.
 */
package app.db2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ks.kshealthmon.model.OxygenDetailModel;
import com.ks.kshealthmon.model.OxygenModel;
import com.ks.kshealthmon.model.OxygenWristModel;
import com.ks.kshealthmon.model.SexType;
import com.ks.kshealthmon.model.StepModel;
import com.ks.kshealthmon.model.UserModel;
import com.ks.kshealthmon.old.OldDataJobTest;
import com.ks.kshealthmon.old.model.OldDataViewModel;
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord;
import com.veldevio.lib_base.db.bean.oximeter.StepRecord;
import com.veldevio.lib_base.ft_base.net.result.UserInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.EncryptedPrefs;

/** The rules that turn legacy ks.db rows into the records, steps, members and wave files sent. */
@RunWith(RobolectricTestRunner.class)
public class RecordMappersTest {

    /**
     * A millisecond timestamp ending in 000, so T1 and T1 plus up to 999 ms fall in the same whole
     * second.
     */
    private static final long T1 = 1614834367000L;

    /**
     * Runs before each test, so each mapper call sees the same legacy rows and addresses.
     */
    @Before
    public void legacyDbInPlace() throws Exception {
        // holds a wrist night starting at T1 - 1 day
        OldDataJobTest.writeLegacyDb(true);
        // Read as the device code of fingertip records.
        EncryptedPrefs.getInstance().putString2("CONNECTED_MAC", "AA:01");
        // Read as the device code and MAC of wrist records.
        EncryptedPrefs.getInstance().putString2("BIND_WRIST_MAC", "AA:02");
    }

    /**
     * Builds a five-second record from start to start + 5000 ms with minimum SpO2 91. Only the
     * start time, the wrist flag and the device name vary between calls.
     */
    private static OxygenModel oxygen(long start, boolean wrist, String name) {
        return new OxygenModel(null, 1L, 91, 99, 60, 80, 1f, 4f, new Date(start), new Date(start + 5000),
                wrist, 0, name, null, false);
    }

    /**
     * A fingertip record maps to device model "4", and a wrist record to model "5".
     */
    @Test
    public void fingertipRecordsTakeTheOximeterAndWristRecordsTheWristUnlessTheNightIsThere() {
        // The device name "KS M610" and wrist = false take the fingertip path.
        OximeterRecord finger = RecordMappersKt.toOximeterRecord(oxygen(T1, false, "KS M610"), "7");
        assertEquals("4", finger.getDeviceModel());
        assertEquals("AA:01", finger.getDeviceCode());
        assertEquals("7", finger.getUserId());
        assertEquals(Integer.valueOf(91), finger.getSpo2Min());
        assertEquals(Long.valueOf(T1 + 5000), finger.getEntTime());
        // Mapped records come out already marked uploaded, and they carry an id.
        assertTrue(finger.getUploaded());
        assertNotNull("stored", finger.getId());

        // flagged wrist data, or a KS M6200P, goes with the bound wrist
        for (OximeterRecord wrist : Arrays.asList(
                RecordMappersKt.toOximeterRecord(oxygen(T1, true, "KS M6200"), "7"),
                RecordMappersKt.toOximeterRecord(oxygen(T1, false, "KS M6200P"), "7"))) {
            assertEquals("5", wrist.getDeviceModel());
            assertEquals("AA:02", wrist.getDeviceMacAddress());
        }
        // the wrist table already holds a night starting in that second
        assertNull(RecordMappersKt.toOximeterRecord(oxygen(T1 - 86400_000L + 400, true, "KS M6200"), "7"));
    }

    @Test
    public void onlyACompleteWristNightKeepsItsSleepConclusion() {
        // Built as complete, with sleep score 88 and total time 430.
        OxygenWristModel night = new OxygenWristModel(null, 96, 64, 0, 0, 88, 420, 3, 1.5f, true, 430, 400, 30,
                1L, 91, 99, 55, 80, 1f, 5f, new Date(T1), new Date(T1 + 1000), false, 0, "KS M6200", null);
        OximeterRecord complete = RecordMappersKt.toWristOximeterRecord(night, "7");
        assertEquals("5", complete.getDeviceModel());
        assertEquals("AA:02", complete.getDeviceCode());
        assertEquals(Integer.valueOf(88), complete.getConclusion().getSleepScore());
        assertEquals(Integer.valueOf(430), complete.getConclusion().getTotalTime());

        // The same night, now flagged incomplete, maps with no conclusion id.
        night.setIsComplete(false);
        assertNull(RecordMappersKt.toWristOximeterRecord(night, "7").getConclusionId());
    }

    @Test
    public void stepsFallOnTheirDayUsersKeepTheirMeasuresAndDetailsBecomeWavePoints() throws Exception {
        StepRecord steps = RecordMappersKt.toStepRecord(
                new StepModel(null, 1L, "AA:02", 6543, 210.5f, 4.25f, new Date(T1), false), "7");
        // The step date is the day of the timestamp, formatted as yyyy-MM-dd, with the time fixed
        // at 00:00:00.
        assertEquals(app.convert.DateUtils2.formatDate(new Date(T1), "yyyy-MM-dd") + " 00:00:00", steps.getDate());
        assertEquals("7", steps.getPatientId());
        assertEquals("AA:02", steps.getDeviceCode());

        UserInfo bob = RecordMappersKt.toUserInfo(new UserModel(null, "Bob", SexType.MALE, 178, 80, null, false));
        assertEquals("Bob", bob.getNickName());
        // MALE maps to "1" and FEMALE to "0", while height and weight become plain number strings.
        assertEquals("1", bob.getSexy());
        assertEquals("178", bob.getHeight());
        assertEquals("80", bob.getWeight());
        assertEquals("0", RecordMappersKt.toUserInfo(new UserModel(null, "Ann", SexType.FEMALE, 165, 55, null, false)).getSexy());

        File wave = new OldDataViewModel().createWaveFile("KS M610_1", Arrays.asList(
                new OxygenDetailModel(null, 97, 70, 2.5f, new Date(T1), 1L, null, false),
                new OxygenDetailModel(null, 95, 72, 1.5f, new Date(T1 + 1000), 1L, null, false)));
        String xml = new String(Files.readAllBytes(wave.toPath()), "UTF-8");
        // Each sample becomes one point element, in list order, carrying spo, pr, pi and its time
        // in epoch milliseconds.
        assertTrue(xml, xml.contains("<wave><point spo=\"97\" pr=\"70\" pi=\"2.5\" time=\"" + T1 + "\" />"
                + "<point spo=\"95\" pr=\"72\" pi=\"1.5\" time=\"" + (T1 + 1000) + "\" /></wave>"));
    }
}
