/*
 * Converts MenstruationBasicData objects to MENSTRUATION_BASIC_DATA rows, keyed by the patientId
 * string rather than by a row id. The two bindValues overloads write the five TEXT columns in
 * Properties order, and the readEntity overloads read them back from a cursor at an offset. Every
 * value, including timestamp, is stored and returned as a string with no conversion. Because the
 * key comes from the entity itself, updateKeyAfterInsert ignores SQLite's row id and returns
 * patientId.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MENSTRUATION_BASIC_DATA". The key is patientId, so one row is kept per patient.
 */
public class MenstruationBasicDataDao extends AbstractDao<MenstruationBasicData, String> {

    public static final String TABLENAME = "MENSTRUATION_BASIC_DATA";

    /**
     * Properties of entity MenstruationBasicData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the primary key at ordinal 0, and String.class is why the DAO's key type is
         * String.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", true, "PATIENT_ID");
        public final static Property MenstruationManagement = new Property(1, String.class, "menstruationManagement", false, "MENSTRUATION_MANAGEMENT");
        public final static Property MenstruationDuration = new Property(2, String.class, "menstruationDuration", false, "MENSTRUATION_DURATION");
        public final static Property MenstruationPeriod = new Property(3, String.class, "menstruationPeriod", false, "MENSTRUATION_PERIOD");
        public final static Property Timestamp = new Property(4, String.class, "timestamp", false, "TIMESTAMP");
    }

    public MenstruationBasicDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An insert with a null patientId fails the NOT NULL constraint. A second plain insert
        // with an existing patientId fails the primary key constraint instead of adding a second
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"MENSTRUATION_BASIC_DATA\" (" + //
                "\"PATIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: patientId
                "\"MENSTRUATION_MANAGEMENT\" TEXT," + // 1: menstruationManagement
                "\"MENSTRUATION_DURATION\" TEXT," + // 2: menstruationDuration
                "\"MENSTRUATION_PERIOD\" TEXT," + // 3: menstruationPeriod
                "\"TIMESTAMP\" TEXT);"); // 4: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSTRUATION_BASIC_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenstruationBasicData entity) {
        // The statement is reused, so clearing it first makes each field skipped below NULL rather
        // than the previous entity's value.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        // A null patientId stays unbound and reaches the NOT NULL key as NULL, where the write is
        // rejected.
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        String menstruationManagement = entity.getMenstruationManagement();
        if (menstruationManagement != null) {
            stmt.bindString(2, menstruationManagement);
        }
 
        String menstruationDuration = entity.getMenstruationDuration();
        if (menstruationDuration != null) {
            stmt.bindString(3, menstruationDuration);
        }
 
        String menstruationPeriod = entity.getMenstruationPeriod();
        if (menstruationPeriod != null) {
            stmt.bindString(4, menstruationPeriod);
        }
 
        // The timestamp is bound as the text it holds, at index 5, and is never parsed into a
        // number.
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(5, timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MenstruationBasicData entity) {
        // Mirrors the DatabaseStatement overload index for index; a change to one must be made in
        // the other.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        String menstruationManagement = entity.getMenstruationManagement();
        if (menstruationManagement != null) {
            stmt.bindString(2, menstruationManagement);
        }
 
        String menstruationDuration = entity.getMenstruationDuration();
        if (menstruationDuration != null) {
            stmt.bindString(3, menstruationDuration);
        }
 
        String menstruationPeriod = entity.getMenstruationPeriod();
        if (menstruationPeriod != null) {
            stmt.bindString(4, menstruationPeriod);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(5, timestamp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // There is no isNull check because the key column is NOT NULL and always holds a string.
        return cursor.getString(offset + 0);
    }    

    @Override
    public MenstruationBasicData readEntity(Cursor cursor, int offset) {
        // patientId at offset + 0 is read directly. The four optional columns go through isNull,
        // so a NULL column comes back as null. With offset 0, timestamp is column 4.
        MenstruationBasicData entity = new MenstruationBasicData( //
            cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // menstruationManagement
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // menstruationDuration
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // menstruationPeriod
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MenstruationBasicData entity, int offset) {
        // Overwrites every field of the given entity from the current cursor row, including its
        // key.
        entity.setPatientId(cursor.getString(offset + 0));
        entity.setMenstruationManagement(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMenstruationDuration(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMenstruationPeriod(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MenstruationBasicData entity, long rowId) {
        // rowId is SQLite's internal rowid, not this table's key, so the entity's own patientId is
        // returned unchanged.
        return entity.getPatientId();
    }
    
    @Override
    public String getKey(MenstruationBasicData entity) {
        if(entity != null) {
            // Returns null only when the entity itself is null or has no patientId.
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenstruationBasicData entity) {
        // Returns false for an entity whose insert the NOT NULL key column would reject.
        return entity.getPatientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
