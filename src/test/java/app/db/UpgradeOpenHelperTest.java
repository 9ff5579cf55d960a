package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.ks.kshealthmon.model.OxygenModel;
import com.ks.kshealthmon.model.UserModel;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeOpenHelperTest {

    @Test
    public void upgradeFromAnOlderSchemaKeepsTheRows() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("ks.db");
        file.getParentFile().mkdirs();
        // Schema 30: OXYGEN_MODEL without DEVICE_OTHER_NAME, USER_MODEL without AVATAR.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE \"OXYGEN_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"USER_ID\" INTEGER,"
                + "\"SPO2_MIN\" INTEGER NOT NULL,\"SPO2_MAX\" INTEGER NOT NULL,\"PR_MIN\" INTEGER NOT NULL,"
                + "\"PR_MAX\" INTEGER NOT NULL,\"PI_MIN\" REAL NOT NULL,\"PI_MAX\" REAL NOT NULL,\"START_TIME\" INTEGER,"
                + "\"END_TIME\" INTEGER,\"IS_WRIST_DATA\" INTEGER,\"DEVICE_NAME\" TEXT,\"IS_DELETE\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO OXYGEN_MODEL (USER_ID, SPO2_MIN, SPO2_MAX, PR_MIN, PR_MAX, PI_MIN, PI_MAX, START_TIME,"
                + " END_TIME, IS_WRIST_DATA, DEVICE_NAME, IS_DELETE) VALUES (7, 91, 99, 60, 88, 0.5, 2.5, 1000, 2000, 0, 'KS-M6100', 0)");
        old.execSQL("CREATE TABLE \"USER_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"NAME\" TEXT,\"SEX\" INTEGER,"
                + "\"HEIGHT\" INTEGER NOT NULL,\"IS_DELETE\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO USER_MODEL (_id, NAME, SEX, HEIGHT, IS_DELETE) VALUES (7, 'Ann', 1, 170, 0)");
        old.setVersion(30);
        old.close();

        UpgradeOpenHelper helper = new UpgradeOpenHelper(app, "ks.db", null);
        OxygenDaoSession session = new OxygenDaoMaster(helper.getWritableDatabase()).newSession();

        List<OxygenModel> records = session.getOxygenModelDao().loadAll();
        assertEquals(1, records.size());
        assertEquals(91, records.get(0).getSpo2Min());
        assertEquals(2000L, records.get(0).getEndTime().getTime());
        assertEquals("KS-M6100", records.get(0).getDeviceName());
        assertNull(records.get(0).getDeviceOtherName());

        UserModel user = session.getUserModelDao().load(7L);
        assertEquals("Ann", user.getName());
        assertEquals(170, user.getHeight());
        assertEquals(0, user.getWeight());
        assertEquals(31, helper.getReadableDatabase().getVersion());
    }
}
