/*
 * Maps BreathingMovementBean objects to a five-column SQLite table through greenDAO. bindValues
 * writes an entity into a statement, the readEntity methods rebuild one from a cursor row, and the
 * key methods tie the entity's id to the _id column. The two list fields have no SQLite type, so
 * converters held by this DAO turn them into TEXT on write and back into lists on read. Column
 * position is the shared contract: the Properties ordinal, the CREATE TABLE order and the cursor
 * offset all agree, and the statement slot is the ordinal plus one.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oxygenerator.BreathingMovementBean;

import app.db.session.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BREATHING_MOVEMENT_BEAN": one day of breathing pressure samples per patient.
 */
public class BreathingMovementBeanDao extends AbstractDao<BreathingMovementBean, Long> {

    public static final String TABLENAME = "BREATHING_MOVEMENT_BEAN";

    /**
     * Properties of entity BreathingMovementBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are the column positions that readEntity reads, so 0 is _id and 4 is TIME. The
         * true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PatientId = new Property(1, String.class, "patientId", false, "PATIENT_ID");
        public final static Property StartDayTime = new Property(2, Long.class, "startDayTime", false, "START_DAY_TIME");
        /**
         * Declared as List, but the table holds the TEXT that the converters below produce.
         */
        public final static Property Movement = new Property(3, List.class, "movement", false, "MOVEMENT");
        public final static Property Time = new Property(4, List.class, "time", false, "TIME");
    }

    /**
     * This DAO reuses one converter instance for every row, in both directions. Rows already
     * stored were written in the converter's current text form, so changing that form changes how
     * those rows read back.
     */
    private final BreathingMovementBean.IntegerListConverter integerListConverter = new BreathingMovementBean.IntegerListConverter();
    private final BreathingMovementBean.LongListConverter longListConverter = new BreathingMovementBean.LongListConverter();

    public BreathingMovementBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing on an
        // existing table. When false, it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BREATHING_MOVEMENT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATIENT_ID\" TEXT," + // 1: patientId
                "\"START_DAY_TIME\" INTEGER," + // 2: startDayTime
                "\"MOVEMENT\" TEXT," + // 3: movement
                "\"TIME\" TEXT);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BREATHING_MOVEMENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BreathingMovementBean entity) {
        // A compiled statement can be reused for many entities. Without clearing, a field that is
        // null here would keep the previous entity's value. Cleared slots are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, slot 1 stays NULL and AUTOINCREMENT assigns the next _id.
        // updateKeyAfterInsert then copies that id back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(2, patientId);
        }
 
        Long startDayTime = entity.getStartDayTime();
        if (startDayTime != null) {
            stmt.bindLong(3, startDayTime);
        }
 
        List<Integer> movement = entity.getMovement();
        if (movement != null) {
            // Slot 4, not 3: statement parameters count from 1, while movement's ordinal is 3. A
            // null list leaves the column NULL rather than storing converted empty text.
            stmt.bindString(4, integerListConverter.convertToDatabaseValue(movement));
        }
 
        List<Long> time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, longListConverter.convertToDatabaseValue(time));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BreathingMovementBean entity) {
        // Binds exactly as the DatabaseStatement overload does, but onto a raw Android
        // SQLiteStatement. The two must change together, or the two paths would write rows
        // differently.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(2, patientId);
        }
 
        Long startDayTime = entity.getStartDayTime();
        if (startDayTime != null) {
            stmt.bindLong(3, startDayTime);
        }
 
        List<Integer> movement = entity.getMovement();
        if (movement != null) {
            stmt.bindString(4, integerListConverter.convertToDatabaseValue(movement));
        }
 
        List<Long> time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, longListConverter.convertToDatabaseValue(time));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: 0 for a plain query, later when
        // other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BreathingMovementBean readEntity(Cursor cursor, int offset) {
        BreathingMovementBean entity = new BreathingMovementBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patientId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // startDayTime
            cursor.isNull(offset + 3) ? null : integerListConverter.convertToEntityProperty(cursor.getString(offset + 3)), // movement
            cursor.isNull(offset + 4) ? null : longListConverter.convertToEntityProperty(cursor.getString(offset + 4)) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BreathingMovementBean entity, int offset) {
        // Refreshes an existing object in place. Every field is overwritten, and a NULL column
        // sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPatientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDayTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMovement(cursor.isNull(offset + 3) ? null : integerListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setTime(cursor.isNull(offset + 4) ? null : longListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BreathingMovementBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowId is the _id value itself, so the entity
        // receives its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BreathingMovementBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BreathingMovementBean entity) {
        // A null id marks an entity not yet inserted. Unlike getKey, this expects a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class that the entity can take its generated key after an insert.
        return true;
    }
    
}
