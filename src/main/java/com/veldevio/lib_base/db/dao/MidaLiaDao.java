package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oximeter.MidaLia;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MIDA_LIA": the wrist reminders of a patient and device.
 */
public class MidaLiaDao extends AbstractDao<MidaLia, Long> {

    public static final String TABLENAME = "MIDA_LIA";

    /**
     * Properties of entity MidaLia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * An int, so the HOUR column is NOT NULL. No range is checked here, so a value such as 25
         * or -1 is stored as given; MINUTE works the same way.
         */
        public final static Property Hour = new Property(1, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(2, int.class, "minute", false, "MINUTE");
        public final static Property IsOn = new Property(3, boolean.class, "isOn", false, "IS_ON");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property PatientId = new Property(5, String.class, "patientId", false, "PATIENT_ID");
        public final static Property DeviceCode = new Property(6, String.class, "deviceCode", false, "DEVICE_CODE");
        /**
         * Stored as an INTEGER column. Setting it changes only this column; the row stays in the
         * table until a delete call removes it.
         */
        public final static Property IsDelete = new Property(7, boolean.class, "isDelete", false, "IS_DELETE");
    }

    public MidaLiaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // hour, minute, isOn and isDelete are Java primitives that cannot be null, which is why
        // their four columns are declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MIDA_LIA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOUR\" INTEGER NOT NULL ," + // 1: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 2: minute
                "\"IS_ON\" INTEGER NOT NULL ," + // 3: isOn
                "\"REMARK\" TEXT," + // 4: remark
                "\"PATIENT_ID\" TEXT," + // 5: patientId
                "\"DEVICE_CODE\" TEXT," + // 6: deviceCode
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 7: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIDA_LIA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MidaLia entity) {
        // Clearing the reused statement first means a skipped null id, remark, patientId or
        // deviceCode is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite assigns the AUTOINCREMENT key on insert.
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getHour());
 
        stmt.bindLong(3, entity.getMinute());
 
        // true binds as 1L and false as 0L.
        stmt.bindLong(4, entity.getIsOn() ? 1L: 0L);
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(6, patientId);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(7, deviceCode);
        }
 
        // The last parameter, index 8, matches ordinal 7 in Properties.
        stmt.bindLong(8, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MidaLia entity) {
        // Twin of the DatabaseStatement overload; bind indices 1 to 8 must stay the same in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getHour());
 
        stmt.bindLong(3, entity.getMinute());
 
        stmt.bindLong(4, entity.getIsOn() ? 1L: 0L);
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(6, patientId);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(7, deviceCode);
        }
 
        stmt.bindLong(8, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MidaLia readEntity(Cursor cursor, int offset) {
        // The flags are read as short and compared with 0, so 1 gives true and 0 gives false. hour
        // and minute use getInt with no null check because their columns are NOT NULL. With an
        // offset of 2, isOn is read from column 5.
        MidaLia entity = new MidaLia( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // hour
            cursor.getInt(offset + 2), // minute
            cursor.getShort(offset + 3) != 0, // isOn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patientId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceCode
            cursor.getShort(offset + 7) != 0 // isDelete
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MidaLia entity, int offset) {
        // Overwrites every field of the entity passed in from the cursor row, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHour(cursor.getInt(offset + 1));
        entity.setMinute(cursor.getInt(offset + 2));
        entity.setIsOn(cursor.getShort(offset + 3) != 0);
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPatientId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDelete(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MidaLia entity, long rowId) {
        // Stores SQLite's new row id in the entity, so with an id of 15, later updates and deletes
        // of that instance address row 15.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MidaLia entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MidaLia entity) {
        // Returns true only once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the in-place readEntity overload refill existing instances through
        // their setters.
        return true;
    }
    
}
