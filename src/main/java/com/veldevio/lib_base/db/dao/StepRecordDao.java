/*
 * Maps StepRecord objects to rows of the STEP_RECORD table for greenDAO's AbstractDao. Each
 * field's ordinal in Properties is its column position in createTable and its cursor offset when
 * reading. Bind parameters use ordinal plus one, since SQLite counts them from 1. Nulls are
 * skipped on write and restored as null on read, and the one Boolean, isUpload, travels as INTEGER
 * 0 or 1. After an insert the row id is written back into the entity, so later updates find the
 * same row.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oximeter.StepRecord;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STEP_RECORD": daily step counts of the wrist oximeter.
 */
public class StepRecordDao extends AbstractDao<StepRecord, Long> {

    public static final String TABLENAME = "STEP_RECORD";

    /**
     * Properties of entity StepRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uuid, Mac, Date, DeviceCode and PatientId are plain TEXT columns with no uniqueness or
         * format enforced by this table, so duplicates are stored as given.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property Step = new Property(3, Integer.class, "step", false, "STEP");
        /**
         * Calorie and Mile are Float fields stored as REAL; bindDouble widens them on write and
         * getFloat narrows them on read.
         */
        public final static Property Calorie = new Property(4, Float.class, "calorie", false, "CALORIE");
        public final static Property Mile = new Property(5, Float.class, "mile", false, "MILE");
        /**
         * Date is held as TEXT, so ordering or range queries on it compare strings character by
         * character rather than as dates.
         */
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property DeviceCode = new Property(7, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property PatientId = new Property(8, String.class, "patientId", false, "PATIENT_ID");
        /**
         * IsUpload is stored as INTEGER: a row written with true holds 1 and one written with
         * false holds 0, while a NULL reads back as null, not false.
         */
        public final static Property IsUpload = new Property(9, Boolean.class, "isUpload", false, "IS_UPLOAD");
    }

    public StepRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here, _id first and then UUID through IS_UPLOAD, must match the
        // ordinals in Properties because reads and binds go by position.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"MAC\" TEXT," + // 2: mac
                "\"STEP\" INTEGER," + // 3: step
                "\"CALORIE\" REAL," + // 4: calorie
                "\"MILE\" REAL," + // 5: mile
                "\"DATE\" TEXT," + // 6: date
                "\"DEVICE_CODE\" TEXT," + // 7: deviceCode
                "\"PATIENT_ID\" TEXT," + // 8: patientId
                "\"IS_UPLOAD\" INTEGER);"); // 9: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with all its rows; with ifExists true the call does nothing when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Parameter numbers run one above the ordinals. For example, step at ordinal 3 is bound to
     * parameter 4, and isUpload at ordinal 9 to parameter 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StepRecord entity) {
        // Resets all ten parameters to NULL, so each null field skipped below is stored as NULL
        // rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        // Leaving the id unbound on insert lets SQLite pick the next AUTOINCREMENT id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(4, step);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(5, calorie);
        }
 
        Float mile = entity.getMile();
        if (mile != null) {
            stmt.bindDouble(6, mile);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(8, deviceCode);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(9, patientId);
        }
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(10, isUpload ? 1L: 0L);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for Android's SQLiteStatement, so any column change
     * has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(4, step);
        }
 
        Float calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindDouble(5, calorie);
        }
 
        Float mile = entity.getMile();
        if (mile != null) {
            stmt.bindDouble(6, mile);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(8, deviceCode);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(9, patientId);
        }
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(10, isUpload ? 1L: 0L);
        }
    }

    /**
     * Reads the primary key from the first column of this entity's block, which begins at offset,
     * and returns null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads ten consecutive columns starting at offset and passes them positionally to the
     * StepRecord constructor, turning each SQL NULL into null.
     */
    @Override
    public StepRecord readEntity(Cursor cursor, int offset) {
        StepRecord entity = new StepRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // step
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // calorie
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // mile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // patientId
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // isUpload
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place. isUpload becomes true for any non-zero stored value,
     * so a column holding 1 yields true and one holding 0 yields false.
     */
    @Override
    public void readEntity(Cursor cursor, StepRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStep(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCalorie(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setMile(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPatientId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsUpload(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    /**
     * Copies the row id SQLite assigned into the entity. For example, the first row of an empty
     * table gets 1, and later rows get higher ids even after deletions.
     */
    @Override
    protected final Long updateKeyAfterInsert(StepRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Yields null both for a null entity and for one that was never inserted.
     */
    @Override
    public Long getKey(StepRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(StepRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks StepRecord entities as changeable in place, which the three-argument
     * readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
