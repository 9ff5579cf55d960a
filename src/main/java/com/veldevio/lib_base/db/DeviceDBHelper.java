/*
 * Extends greenDAO's generated open helper so that a schema upgrade is routed through
 * MigrationHelper. The callback gives MigrationHelper DaoMaster's create and drop operations for
 * the generated tables. The DAO classes passed alongside name the tables to migrate.
 */
package com.veldevio.lib_base.db;

import android.content.Context;

import app.migration.MigrationHelper;

import com.veldevio.lib_base.db.dao.BreathingMovementBeanDao;
import com.veldevio.lib_base.db.dao.ConnectTimeRecordDao;
import com.veldevio.lib_base.db.dao.DaoMaster;
import com.veldevio.lib_base.db.dao.DeviceDetailDao;
import com.veldevio.lib_base.db.dao.DeviceSettingDao;
import com.veldevio.lib_base.db.dao.FluoStructureBeanDao;
import com.veldevio.lib_base.db.dao.ImmuneHomeInfoDao;
import com.veldevio.lib_base.db.dao.LogRecordDao;
import com.veldevio.lib_base.db.dao.MenstruationBasicDataDao;
import com.veldevio.lib_base.db.dao.MenstruationListDao;
import com.veldevio.lib_base.db.dao.MidaLiaDao;
import com.veldevio.lib_base.db.dao.OximeterDetailDao;
import com.veldevio.lib_base.db.dao.OximeterRecordDao;
import com.veldevio.lib_base.db.dao.OximeterReferenceDao;
import com.veldevio.lib_base.db.dao.RelatedDataModelDao;
import com.veldevio.lib_base.db.dao.RepeatWayDetailBeanDao;
import com.veldevio.lib_base.db.dao.SleepConclusionDao;
import com.veldevio.lib_base.db.dao.StepRecordDao;
import com.veldevio.lib_base.db.dao.WifiInfoDao;
import com.veldevio.lib_base.db.dao.WristSettingDao;

import org.greenrobot.greendao.database.Database;

/**
 * Opens "device_db". On a schema version change every table is migrated with its data kept:
 * columns that still exist are copied into the recreated tables.
 */
public class DeviceDBHelper extends DaoMaster.OpenHelper {

    /**
     * name is the database file name handed to the greenDAO helper.
     */
    public DeviceDBHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Both callback methods delegate straight to DaoMaster and pass the ifNotExists and
        // ifExists flags through unchanged. The DAO classes that follow are varargs, so a DAO
        // added to the schema must also be added to this list before it is handed to the
        // migration.
        MigrationHelper.migrate(db, new MigrationHelper.MigrationCallback() {
            @Override
            public void createAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void dropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, DeviceDetailDao.class,
            RelatedDataModelDao.class,
            FluoStructureBeanDao.class,
            ImmuneHomeInfoDao.class,
            MenstruationBasicDataDao.class,
            MenstruationListDao.class,
            RepeatWayDetailBeanDao.class,
            ConnectTimeRecordDao.class,
            DeviceSettingDao.class,
            OximeterDetailDao.class,
            OximeterRecordDao.class,
            SleepConclusionDao.class,
            StepRecordDao.class,
            MidaLiaDao.class,
            WristSettingDao.class,
            BreathingMovementBeanDao.class,
            LogRecordDao.class,
            OximeterReferenceDao.class,
            WifiInfoDao.class);
    }
}
