/*
 * Opens the app database through the generated helper. When the stored schema version is below
 * SCHEMA_VERSION, it hands the upgrade to MigrationHelper.migrate together with the nine DAO
 * classes and a callback.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.migration.MigrationHelper;

import com.ks.kshealthmon.db.DeviceSettingsModelDao;
import com.ks.kshealthmon.db.OxygenDetailModelDao;
import com.ks.kshealthmon.db.OxygenModelDao;
import com.ks.kshealthmon.db.OxygenWristModelDao;
import com.ks.kshealthmon.db.StepModelDao;
import com.ks.kshealthmon.db.UserModelDao;
import com.ks.kshealthmon.db.WifiSettingDao;
import com.ks.kshealthmon.db.WristDeviceRemindModelDao;
import com.ks.kshealthmon.db.WristDeviceSettingsModelDao;

import org.greenrobot.greendao.database.Database;

/** @noinspection unused*/
public class UpgradeOpenHelper extends OxygenDaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The callback's two methods only forward to OxygenDaoMaster's static create and drop
        // helpers, so migrate can create or drop every table through them. oldVersion and
        // newVersion are not passed on, so the same call runs for every upgrade path.
        MigrationHelper.migrate(db, new MigrationHelper.MigrationCallback() {
            @Override
            public void createAllTables(Database database, boolean ifNotExists) {
                OxygenDaoMaster.createAllTables(database, ifNotExists);
            }
            @Override
            public void dropAllTables(Database database, boolean ifExists) {
                OxygenDaoMaster.dropAllTables(database, ifExists);
            }
        }, UserModelDao.class, WristDeviceSettingsModelDao.class, WristDeviceRemindModelDao.class,
            StepModelDao.class, DeviceSettingsModelDao.class, OxygenModelDao.class,
            OxygenWristModelDao.class, OxygenDetailModelDao.class, WifiSettingDao.class);
    }
}
