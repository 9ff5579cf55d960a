/*
 * Defines the greenDAO schema for nine tables. It registers one DAO class per table, builds
 * sessions from the resulting config map, and offers static helpers that create or drop every
 * table. SCHEMA_VERSION goes both to the base class and to the nested open helper, so the version
 * stored in the database file and the version this code expects come from one constant. The nested
 * OpenHelper creates all tables on a fresh database, and upgrade handling is left to its
 * subclasses.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ks.kshealthmon.db.DeviceSettingsModelDao;
import com.ks.kshealthmon.db.OxygenDetailModelDao;
import com.ks.kshealthmon.db.OxygenModelDao;
import com.ks.kshealthmon.db.OxygenWristModelDao;
import com.ks.kshealthmon.db.StepModelDao;
import com.ks.kshealthmon.db.UserModelDao;
import com.ks.kshealthmon.db.WifiSettingDao;
import com.ks.kshealthmon.db.WristDeviceRemindModelDao;
import com.ks.kshealthmon.db.WristDeviceSettingsModelDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** @noinspection unused*/
public class OxygenDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the open helper treat an existing database with a lower stored
     * version as outdated and call onUpgrade; a fresh database gets onCreate instead.
     */
    public static final int SCHEMA_VERSION = 31;

    /**
     * Each DAO issues its own CREATE TABLE statement. With ifNotExists true, tables already
     * present are skipped; with false, an existing table makes the statement fail.
     */
    public static void createAllTables(Database database, boolean ifNotExists) {
        DeviceSettingsModelDao.createTable(database, ifNotExists);
        OxygenDetailModelDao.createTable(database, ifNotExists);
        OxygenModelDao.createTable(database, ifNotExists);
        OxygenWristModelDao.createTable(database, ifNotExists);
        StepModelDao.createTable(database, ifNotExists);
        UserModelDao.createTable(database, ifNotExists);
        WifiSettingDao.createTable(database, ifNotExists);
        WristDeviceRemindModelDao.createTable(database, ifNotExists);
        WristDeviceSettingsModelDao.createTable(database, ifNotExists);
    }

    public static void dropAllTables(Database database, boolean ifExists) {
        DeviceSettingsModelDao.dropTable(database, ifExists);
        OxygenDetailModelDao.dropTable(database, ifExists);
        OxygenModelDao.dropTable(database, ifExists);
        OxygenWristModelDao.dropTable(database, ifExists);
        StepModelDao.dropTable(database, ifExists);
        UserModelDao.dropTable(database, ifExists);
        WifiSettingDao.dropTable(database, ifExists);
        WristDeviceRemindModelDao.dropTable(database, ifExists);
        WristDeviceSettingsModelDao.dropTable(database, ifExists);
    }

    @Override
    public OxygenDaoSession newSession() {
        // Defaults to Session scope, where entities loaded through the new session are cached by
        // key, so repeated loads of one key return the same object.
        return new OxygenDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public OxygenDaoSession newSession(IdentityScopeType identityScopeType) {
        return new OxygenDaoSession(db, identityScopeType, daoConfigMap);
    }

    public OxygenDaoMaster(SQLiteDatabase sQLiteDatabase) {
        this(new StandardDatabase(sQLiteDatabase));
    }

    /**
     * Each registerDaoClass call builds a DaoConfig for that DAO and stores it in daoConfigMap.
     * Sessions look up these configs by DAO class, so a DAO that is not registered here makes the
     * session constructor fail.
     */
    public OxygenDaoMaster(Database database) {
        super(database, SCHEMA_VERSION);
        registerDaoClass(DeviceSettingsModelDao.class);
        registerDaoClass(OxygenDetailModelDao.class);
        registerDaoClass(OxygenModelDao.class);
        registerDaoClass(OxygenWristModelDao.class);
        registerDaoClass(StepModelDao.class);
        registerDaoClass(UserModelDao.class);
        registerDaoClass(WifiSettingDao.class);
        registerDaoClass(WristDeviceRemindModelDao.class);
        registerDaoClass(WristDeviceSettingsModelDao.class);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database database) {
            Log.i("greenDAO", "Creating tables for schema version " + OxygenDaoMaster.SCHEMA_VERSION);
            OxygenDaoMaster.createAllTables(database, false);
        }
    }
}
