/*
 * Ties the nineteen DAOs of the device database together. Static helpers create or drop all their
 * tables, the constructor registers each DAO class so that its config lands in daoConfigMap, and
 * newSession hands that map and the database to a DaoSession. OpenHelper builds the schema on a
 * fresh database at SCHEMA_VERSION. The create list, the drop list and the registration list name
 * the same DAOs in the same order, so a new table needs an entry in all three.
 */
package com.veldevio.lib_base.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the "device_db" schema: creates and drops the tables of every DAO that DaoSession
 * holds, and opens sessions on one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DeviceDBHelper migrate existing databases on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The same flag goes to every table. True skips tables that already exist. False stops
        // with an error at the first table already present, leaving the tables before it created.
        DeviceDetailDao.createTable(db, ifNotExists);
        RelatedDataModelDao.createTable(db, ifNotExists);
        FluoStructureBeanDao.createTable(db, ifNotExists);
        ImmuneHomeInfoDao.createTable(db, ifNotExists);
        MenstruationBasicDataDao.createTable(db, ifNotExists);
        MenstruationListDao.createTable(db, ifNotExists);
        RepeatWayDetailBeanDao.createTable(db, ifNotExists);
        ConnectTimeRecordDao.createTable(db, ifNotExists);
        DeviceSettingDao.createTable(db, ifNotExists);
        OximeterDetailDao.createTable(db, ifNotExists);
        OximeterRecordDao.createTable(db, ifNotExists);
        SleepConclusionDao.createTable(db, ifNotExists);
        StepRecordDao.createTable(db, ifNotExists);
        MidaLiaDao.createTable(db, ifNotExists);
        WristSettingDao.createTable(db, ifNotExists);
        BreathingMovementBeanDao.createTable(db, ifNotExists);
        LogRecordDao.createTable(db, ifNotExists);
        OximeterReferenceDao.createTable(db, ifNotExists);
        WifiInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, the first missing table raises an error and the tables after it in
        // the list are not dropped.
        DeviceDetailDao.dropTable(db, ifExists);
        RelatedDataModelDao.dropTable(db, ifExists);
        FluoStructureBeanDao.dropTable(db, ifExists);
        ImmuneHomeInfoDao.dropTable(db, ifExists);
        MenstruationBasicDataDao.dropTable(db, ifExists);
        MenstruationListDao.dropTable(db, ifExists);
        RepeatWayDetailBeanDao.dropTable(db, ifExists);
        ConnectTimeRecordDao.dropTable(db, ifExists);
        DeviceSettingDao.dropTable(db, ifExists);
        OximeterDetailDao.dropTable(db, ifExists);
        OximeterRecordDao.dropTable(db, ifExists);
        SleepConclusionDao.dropTable(db, ifExists);
        StepRecordDao.dropTable(db, ifExists);
        MidaLiaDao.dropTable(db, ifExists);
        WristSettingDao.dropTable(db, ifExists);
        BreathingMovementBeanDao.dropTable(db, ifExists);
        LogRecordDao.dropTable(db, ifExists);
        OximeterReferenceDao.dropTable(db, ifExists);
        WifiInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase, so the rest of the class
        // works through the Database interface.
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO DaoSession fetches from the config map must be registered here.
     */
    public DaoMaster(Database db) {
        // super stores the database and schema version first. Each registerDaoClass then builds a
        // DaoConfig from that DAO class's table name and Properties, keyed by the class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceDetailDao.class);
        registerDaoClass(RelatedDataModelDao.class);
        registerDaoClass(FluoStructureBeanDao.class);
        registerDaoClass(ImmuneHomeInfoDao.class);
        registerDaoClass(MenstruationBasicDataDao.class);
        registerDaoClass(MenstruationListDao.class);
        registerDaoClass(RepeatWayDetailBeanDao.class);
        registerDaoClass(ConnectTimeRecordDao.class);
        registerDaoClass(DeviceSettingDao.class);
        registerDaoClass(OximeterDetailDao.class);
        registerDaoClass(OximeterRecordDao.class);
        registerDaoClass(SleepConclusionDao.class);
        registerDaoClass(StepRecordDao.class);
        registerDaoClass(MidaLiaDao.class);
        registerDaoClass(WristSettingDao.class);
        registerDaoClass(BreathingMovementBeanDao.class);
        registerDaoClass(LogRecordDao.class);
        registerDaoClass(OximeterReferenceDao.class);
        registerDaoClass(WifiInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice in one session returns the
        // same cached object, so a change made through one reference is seen by every holder.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the cache behaviour; for example, IdentityScopeType.None gives a
        // new object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on first open; a subclass supplies onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Android's helper records this version in the database file and compares it on each
            // open to decide whether onUpgrade must run.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the database has no schema yet, so false is safe here. A table that
            // already existed would raise an error instead of being silently kept.
            createAllTables(db, false);
        }
    }
}
