/*
 * Converts MenstruationList objects to MENSTRUATION_LIST rows keyed by patientId. On a write, the
 * entity's List<String> of timestamps passes through a TimestampListConverter into one TEXT
 * column; on a read, the same converter instance turns that text back into a list. isUpload is
 * stored as 0 or 1. Because the key is the entity's own patientId, updateKeyAfterInsert returns it
 * and ignores the row id.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.immunometer.MenstruationList;

import app.db.session.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MENSTRUATION_LIST". The key is patientId; the period days are one JSON text column.
 */
public class MenstruationListDao extends AbstractDao<MenstruationList, String> {

    public static final String TABLENAME = "MENSTRUATION_LIST";

    /**
     * Properties of entity MenstruationList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property PatientId = new Property(0, String.class, "patientId", true, "PATIENT_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        /**
         * Declared with List.class, but the value in the table is the converter's string form of
         * the list.
         */
        public final static Property TimestampList = new Property(2, List.class, "timestampList", false, "TIMESTAMP_LIST");
    }

    /**
     * A single instance serves both bindValues overloads and both readEntity overloads, so text is
     * always read back by the same conversion that wrote it.
     */
    private final MenstruationList.TimestampListConverter timestampListConverter = new MenstruationList.TimestampListConverter();

    public MenstruationListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MENSTRUATION_LIST\" (" + //
                "\"PATIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: patientId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"TIMESTAMP_LIST\" TEXT);"); // 2: timestampList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSTRUATION_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenstruationList entity) {
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        // A true isUpload binds as 1L and false as 0L, into a NOT NULL integer column.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
 
        List<String> timestampList = entity.getTimestampList();
        // The converter is called only for a non-null list. A null list leaves the column NULL,
        // and it reads back as null, not as an empty list.
        if (timestampList != null) {
            stmt.bindString(3, timestampListConverter.convertToDatabaseValue(timestampList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MenstruationList entity) {
        // Makes the same bindings as the DatabaseStatement overload, for Android's statement type.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
 
        List<String> timestampList = entity.getTimestampList();
        if (timestampList != null) {
            stmt.bindString(3, timestampListConverter.convertToDatabaseValue(timestampList));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it is read without an isNull check.
        return cursor.getString(offset + 0);
    }    

    @Override
    public MenstruationList readEntity(Cursor cursor, int offset) {
        // Any non-zero IS_UPLOAD value reads as true; a stored 2 comes back as true and is written
        // as 1 on the next save.
        MenstruationList entity = new MenstruationList( //
            cursor.getString(offset + 0), // patientId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.isNull(offset + 2) ? null : timestampListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // timestampList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MenstruationList entity, int offset) {
        entity.setPatientId(cursor.getString(offset + 0));
        // Uses the same rules as the constructor form: non-zero means true, and NULL text means a
        // null list.
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setTimestampList(cursor.isNull(offset + 2) ? null : timestampListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MenstruationList entity, long rowId) {
        // The table's key is PATIENT_ID rather than the row id, so the entity's key is returned as
        // it is.
        return entity.getPatientId();
    }
    
    @Override
    public String getKey(MenstruationList entity) {
        if(entity != null) {
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenstruationList entity) {
        // Returns false for an entity with no patientId, whose insert the NOT NULL key would
        // reject.
        return entity.getPatientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
