/*
 * Drives the legacy-data migration end to end under Robolectric. writeLegacyDb builds an old
 * greenDAO database with known rows. The first test opens Home, accepts the migration prompt and
 * waits for the uploading screen to finish. It then reads the stub server's whole state as JSON
 * and checks patients, measurement batches, wave files and device bindings. members, batches,
 * wavePoints and batchWith only read that JSON snapshot. The server starts once per class in a
 * static block, and each test first logs in with a phone number not used earlier in the run, so
 * members() finds only that test's account.
 */
package com.ks.kshealthmon.old;

import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ks.kshealthmon.AppDriver;
import com.ks.kshealthmon.model.OxygenDetailModel;
import com.ks.kshealthmon.model.OxygenModel;
import com.ks.kshealthmon.model.OxygenWristModel;
import com.ks.kshealthmon.model.SexType;
import com.ks.kshealthmon.model.StepModel;
import com.ks.kshealthmon.model.UserModel;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import app.config.AppPaths;
import app.db.OxygenDaoMaster;
import app.db.OxygenDaoSession;
import app.db2.DaoManager;
import app.util2.EncryptedPrefs;
import common.AppPrefs;
import stubs.server.StubServer;

/**
 * H18 old-data migration from the device tab's prompt, against the server stand-in, with a
 * legacy ks.db as an old install left it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldDataJobTest {

    /**
     * Seed for the phone numbers, kept between 20,000,000 and 119,999,999 from the clock. Each
     * login takes the next value, so numbers within one run never repeat.
     */
    private static long serial = System.currentTimeMillis() % 100000000L + 20000000L;
    /** 2021-03-04 05:06:07 UTC and an hour later */
    private static final long T1 = 1614834367000L;
    private static final long T2 = T1 + 3600_000L;

    static {
        // Runs once when the class loads, so every test in the class shares one stub server and
        // its accumulated state.
        AppDriver.startServer();
    }

    private String phone;

    @Before
    public void loggedIn() throws Exception {
        AppDriver.rebindRouter();
        // Eleven digits: "16" followed by the serial zero-padded to nine. For example, serial
        // 20000123 gives "16020000123". The field is read later by members() to find this test's
        // account.
        phone = "16" + String.format("%09d", serial++ % 1000000000L);
        AppDriver.loginBySms(phone);
    }

    /**
     * Builds ks.db with the app's legacy DAOs where DaoManager looks first (the old app's folder on
     * external storage): Ann with a fingertip record, a wrist record and a step day, Bob with a
     * fingertip record and a step day; none with users when withUsers is false. As in a new
     * process, the app's legacy session opens again from the file in place.
     */
    public static File writeLegacyDb(boolean withUsers) throws ReflectiveOperationException {
        // DaoManager keeps its master and session in private static fields. They are nulled
        // through reflection (a null target is allowed for static fields), so the next
        // getDaoSession opens the freshly written file instead of a handle left by an earlier
        // test.
        for (String name : new String[]{"daoMaster", "daoSession"}) {
            java.lang.reflect.Field field = DaoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        File file = new File(AppPaths.dbDir, "ks.db");
        file.getParentFile().mkdirs();
        // Removes any file from a previous run, so the rows below are the only ones in it.
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Tables are created without IF NOT EXISTS, which is fine because the file was just
        // deleted.
        OxygenDaoMaster.createAllTables(new StandardDatabase(db), false);
        // Stores the DAO schema version as SQLite's user_version, matching the version the tables
        // were built from.
        db.setVersion(OxygenDaoMaster.SCHEMA_VERSION);
        OxygenDaoSession session = new OxygenDaoMaster(db).newSession();
        if (withUsers) {
            // insert returns the new row id, which the rows below use as the user link.
            long ann = session.getUserModelDao().insert(new UserModel(null, "Ann", SexType.FEMALE, 165, 55, null, false));
            long bob = session.getUserModelDao().insert(new UserModel(null, "Bob", SexType.MALE, 178, 80, null, false));
            // Ann's fingertip session runs from T1 for two seconds. Its id ties the three detail
            // rows below to it.
            long finger = session.getOxygenModelDao().insert(new OxygenModel(null, ann, 95, 99, 60, 72, 1.5f, 4.5f,
                    new Date(T1), new Date(T1 + 2000), false, 0, "KS M610", "Ann's M610", false));
            long finger2 = session.getOxygenModelDao().insert(new OxygenModel(null, bob, 90, 97, 70, 85, 2f, 3f,
                    new Date(T2), new Date(T2 + 1000), false, 0, "KS M6120", null, false));
            // Ann's night on the wrist device lies one day before T1, so its batch can be told
            // apart by a startTime of T1 minus 86,400,000.
            OxygenWristModel wrist = new OxygenWristModel(null, 96, 64, 0, 0, 88, 420, 3, 1.5f, true, 430, 400, 30,
                    ann, 91, 99, 55, 80, 1f, 5f, new Date(T1 - 86400_000L), new Date(T1 - 86400_000L + 1000),
                    false, 0, "KS M6200", null);
            long night = session.getOxygenWristModelDao().insert(wrist);
            // Three one-second samples for Ann's fingertip record. The migration test expects
            // exactly 3 wave points from them.
            for (int i = 0; i < 3; i++) {
                session.getOxygenDetailModelDao().insert(new OxygenDetailModel(null, 96 + i, 66 + i, 2.5f, new Date(T1 + i * 1000), finger, null, false));
            }
            for (int i = 0; i < 2; i++) {
                // Two samples for Bob's fingertip record, which the test finds by spo2Min 90.
                session.getOxygenDetailModelDao().insert(new OxygenDetailModel(null, 93 + i, 80, 2f, new Date(T2 + i * 1000), finger2, null, false));
                // Two samples for the wrist night: the fingertip link is null and the night id is
                // set instead.
                session.getOxygenDetailModelDao().insert(new OxygenDetailModel(null, 97, 60 + i, 1f, new Date(T1 - 86400_000L + i * 1000), null, night, false));
            }
            // Both step days carry the MAC the test stores as BIND_WRIST_MAC.
            session.getStepModelDao().insert(new StepModel(null, ann, "AA:BB:CC:DD:EE:02", 6543, 210.5f, 4.25f, new Date(T1), false));
            session.getStepModelDao().insert(new StepModel(null, bob, "AA:BB:CC:DD:EE:02", 1200, 40f, 0.8f, new Date(T2), false));
        }
        // Closed so the app under test opens the file on its own.
        db.close();
        return file;
    }

    /**
     * Takes a fresh snapshot each call. Polling loops call it repeatedly until the server's state
     * catches up.
     */
    private static JsonObject server() {
        return JsonParser.parseString(StubServer.stateJson()).getAsJsonObject();
    }

    /** The patients of the account logged in by phone, its own first. */
    private List<JsonObject> members(JsonObject state) {
        // Stays -1 when no account has the test's phone, and then no patient matches below.
        int account = -1;
        String own = null;
        for (JsonElement a : state.getAsJsonArray("accounts")) {
            if (phone.equals(a.getAsJsonObject().get("username").getAsString())) {
                account = a.getAsJsonObject().get("id").getAsInt();
                own = a.getAsJsonObject().get("patientId").getAsString();
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement p : state.getAsJsonArray("patients")) {
            JsonObject patient = p.getAsJsonObject();
            if (patient.get("ownerId").getAsInt() == account) {
                // The own patient is inserted at index 0 and any other is appended, so the own
                // patient comes first in any server order. For example, patients listed [Bob,
                // Ann(own)] end up as [Ann, Bob].
                found.add(own.equals(patient.get("patientId").getAsString()) ? 0 : found.size(), patient);
            }
        }
        return found;
    }

    /** The values of the batches the server holds for the patient, one map per batch. */
    private static List<java.util.Map<String, String>> batches(JsonObject state, String patientId) {
        List<java.util.Map<String, String>> found = new ArrayList<>();
        for (JsonElement m : state.getAsJsonArray("measurements")) {
            if (patientId.equals(m.getAsJsonObject().get("patientId").getAsString())) {
                java.util.Map<String, String> values = new java.util.HashMap<>();
                for (JsonElement v : m.getAsJsonObject().getAsJsonArray("records")) {
                    JsonElement value = v.getAsJsonObject().get("value");
                    // Keys are the record codes (startTime, spo2Min, step, waveFile and so on). A
                    // record without a value maps its code to null.
                    values.put(v.getAsJsonObject().get("checkTypeCode").getAsString(), value == null ? null : value.getAsString());
                }
                found.add(values);
            }
        }
        return found;
    }

    /** The points of the wave file the server stores under the batch's waveFile address. */
    private static int wavePoints(JsonObject state, java.util.Map<String, String> batch) {
        String url = batch.get("waveFile");
        // Uses the last path segment of the address as the key into the server's files object.
        // That entry holds the file as Base64.
        String name = url.substring(url.lastIndexOf('/') + 1);
        String xml = new String(Base64.getDecoder().decode(state.getAsJsonObject("files").get(name).getAsString()),
                StandardCharsets.UTF_8);
        // Counts occurrences of "<point ". For example, "a<point x/><point y/>" splits into three
        // pieces, giving 2.
        return xml.split("<point ").length - 1;
    }

    private static java.util.Map<String, String> batchWith(List<java.util.Map<String, String>> batches, String code, String value) {
        for (java.util.Map<String, String> batch : batches) {
            if (value.equals(batch.get(code))) {
                return batch;
            }
        }
        // Fails the test, listing every batch so a mismatch can be read from the message.
        throw new AssertionError("no batch with " + code + "=" + value + " in " + batches);
    }

    private static Dialog migratePrompt(Activity home) {
        String title = home.getString(com.ks.kshealthmon.R.string.migrate_data);
        // Looks for a showing dialog whose title view holds the migrate_data text. It returns null
        // until the prompt appears, which lets waitFor poll it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.view.View title1 = dialog.findViewById(com.ks.lib_common.ViewIds.resIdLowerS1);
            if (dialog.isShowing() && title1 instanceof android.widget.TextView
                    && title.equals(((android.widget.TextView) title1).getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    private static Activity home() throws Exception {
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        // Waits up to 3 seconds for the intent the router fires, then starts that activity.
        return AppDriver.start(AppDriver.awaitStarted(3000));
    }

    @Test
    public void theDeviceTabPromptMigratesTheLegacyDataToTheServer() throws Exception {
        File db = writeLegacyDb(true);
        // the devices the old app had connected
        EncryptedPrefs.getInstance().putString2("CONNECTED_MAC", "AA:BB:CC:DD:EE:01");
        EncryptedPrefs.getInstance().putString2("BIND_WRIST_MAC", "AA:BB:CC:DD:EE:02");
        // kept for the start's -Dstart.legacyDb option (README)
        new File("target/legacy").mkdirs();
        Files.copy(db.toPath(), new File("target/legacy/ks.db").toPath(), StandardCopyOption.REPLACE_EXISTING);

        Activity home = home();
        // A one-slot array lets the lambda hand the found dialog back to the test.
        Dialog[] prompt = new Dialog[1];
        assertTrue(waitFor(() -> (prompt[0] = migratePrompt(home)) != null, 5000));
        // Clicks the prompt's resIdLowerF view. The next started screen must be
        // DataUploadingActivity.
        prompt[0].findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        Activity uploading = AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(uploading instanceof DataUploadingActivity);
        // The uploading screen finishes itself once the upload ends. 20 seconds allows for every
        // batch and file to be sent.
        assertTrue(waitFor(uploading::isFinishing, 20000));
        assertEquals(uploading.getString(com.ks.kshealthmon.R.string.tip_upload_completed), AppDriver.latestToast());

        // Ann is the account's own patient, Bob a new family member; Ann has a fingertip, a wrist
        // and a step batch, Bob a fingertip and a step batch
        assertTrue(waitFor(() -> {
            List<JsonObject> people = members(server());
            // Three batches for the own patient (fingertip, wrist, step) and two for the other
            // (fingertip, step).
            return people.size() == 2 && batches(server(), people.get(0).get("patientId").getAsString()).size() == 3
                    && batches(server(), people.get(1).get("patientId").getAsString()).size() == 2;
        }, 10000));
        // the legacy step days are flagged as sent, so a second run sends none of them again
        assertTrue(waitFor(() -> DaoManager.getDaoSession().getStepModelDao().queryBuilder()
                .where(com.ks.kshealthmon.db.StepModelDao.Properties.IsDelete.eq(false)).count() == 0, 5000));
        // One snapshot, taken after the waits, so all checks below see the same state.
        JsonObject state = server();
        List<JsonObject> people = members(state);
        assertEquals("165", people.get(0).get("height").getAsString());
        assertEquals("Bob", people.get(1).get("nickName").getAsString());
        // Bob was stored as MALE, and the server holds his sex as "1".
        assertEquals("1", people.get(1).get("sexy").getAsString());
        assertEquals("178", people.get(1).get("height").getAsString());
        List<java.util.Map<String, String>> ann = batches(state, people.get(0).get("patientId").getAsString());
        List<java.util.Map<String, String>> bob = batches(state, people.get(1).get("patientId").getAsString());
        // Ann's fingertip batch is the one whose startTime equals T1 in milliseconds.
        java.util.Map<String, String> finger = batchWith(ann, "startTime", String.valueOf(T1));
        assertEquals("95", finger.get("spo2Min"));
        assertEquals(3, wavePoints(state, finger));
        assertEquals(2, wavePoints(state, batchWith(ann, "startTime", String.valueOf(T1 - 86400_000L))));
        assertEquals(2, wavePoints(state, batchWith(bob, "spo2Min", "90")));
        // Passes only if a batch with step 6543 exists, because batchWith throws otherwise.
        batchWith(ann, "step", "6543");
        // Bob's 0.8 is sent as a two-decimal string.
        assertEquals("0.80", batchWith(bob, "step", "1200").get("mile"));
        // the fingertip and the wrist device are bound to the account's own patient
        int bound = 0;
        for (JsonElement d : state.getAsJsonArray("devices")) {
            if (people.get(0).get("patientId").getAsString().equals(d.getAsJsonObject().get("patientId").getAsString())) {
                bound++;
            }
        }
        assertEquals(2, bound);

        // The done flag and the cleared CONNECTED_MAC are what keep the prompt from showing on the
        // next start.
        assertTrue(AppPrefs.getInstance().getBoolean("KEY_UPLOAD_OLD_DATA", false));
        assertNull(EncryptedPrefs.getInstance().getString("CONNECTED_MAC", null));
        // the next start (a new process's router and pages) doesn't ask again
        ShadowDialog.reset();
        AppDriver.rebindRouter();
        Activity again = home();
        // Gives the new Home 2 seconds, long enough for a prompt to have shown if one were coming.
        AppDriver.run(2000);
        assertNull(migratePrompt(again));
    }

    @Test
    public void aLegacyDatabaseWithoutUsersEndsAtOnceWithNothingSent() throws Exception {
        // The file has tables but no rows, so the migration has nothing to send.
        writeLegacyDb(false);
        // Snapshot before the run, compared section by section with the one after.
        JsonObject before = server();
        ARouter.getInstance().build("/base/OldDataActivity").navigation();
        Activity uploading = AppDriver.start(AppDriver.awaitStarted(3000));
        // With no users, the screen must close within 3 seconds instead of the 20 the full upload
        // is given.
        assertTrue(waitFor(uploading::isFinishing, 3000));
        JsonObject after = server();
        for (String sent : new String[]{"patients", "devices", "measurements", "files"}) {
            assertEquals(before.get(sent), after.get(sent));
        }
        // The job still counts as done, even though nothing was sent.
        assertTrue(AppPrefs.getInstance().getBoolean("KEY_UPLOAD_OLD_DATA", false));
    }
}
