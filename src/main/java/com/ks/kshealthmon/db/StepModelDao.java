/*
 * Maps StepModel objects to rows of the STEP_MODEL table for greenDAO's AbstractDao, keyed by a
 * Long id, using the same layout rule as the oxygen DAO. A property's ordinal is its column
 * position in createTable, parameter ordinal+1 in bindValues and cursor column offset+ordinal in
 * the read methods. It keeps no session field and does not override attachEntity. USER_ID, MAC and
 * DATE may be NULL; the other non-key columns are NOT NULL and come from primitive fields.
 */
package com.ks.kshealthmon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ks.kshealthmon.model.StepModel;

import java.util.Date;

import app.db.OxygenDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class StepModelDao extends AbstractDao<StepModel, Long> {

    public static final String TABLENAME = "STEP_MODEL";

    /**
     * Ordinals here must stay in step with the column order in createTable, the bind indexes and
     * the cursor offsets below; only Id is flagged as primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property Step = new Property(3, int.class, "step", false, "STEP");
        public final static Property Calorie = new Property(4, float.class, "calorie", false, "CALORIE");
        public final static Property Mile = new Property(5, float.class, "mile", false, "MILE");
        /**
         * Declared with the fully qualified java.util.Date type. The column holds milliseconds
         * since the epoch.
         */
        public final static Property Date = new Property(6, java.util.Date.class, "date", false, "DATE");
        public final static Property IsDelete = new Property(7, boolean.class, "isDelete", false, "IS_DELETE");
    }

    /**
     * The session is passed only to the base class; no field keeps it here.
     */
    public StepModelDao(DaoConfig config, OxygenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with a NULL id
        // receives a new row id.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"STEP\" INTEGER NOT NULL ," + // 3: step
                "\"CALORIE\" REAL NOT NULL ," + // 4: calorie
                "\"MILE\" REAL NOT NULL ," + // 5: mile
                "\"DATE\" INTEGER," + // 6: date
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 7: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepModel entity) {
        // Resets all parameters to NULL, so the nullable fields skipped below are stored as NULL
        // rather than a value left from an earlier bind.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite assign the row id that
        // updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindLong(4, entity.getStep());
        stmt.bindDouble(5, entity.getCalorie());
        stmt.bindDouble(6, entity.getMile());
 
        // Stored as getTime() milliseconds; for example, new Date(5000) is bound as 5000.
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date.getTime());
        }
        // Stored as 1 or 0; the read methods treat any nonzero value as true.
        stmt.bindLong(8, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * Must bind exactly what the DatabaseStatement overload binds, since either one may be used
     * depending on the statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindLong(4, entity.getStep());
        stmt.bindDouble(5, entity.getCalorie());
        stmt.bindDouble(6, entity.getMile());
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date.getTime());
        }
        stmt.bindLong(8, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, at cursor index offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. Nullable columns are checked with
        // isNull before reading, because the primitive getters cannot return null.
        StepModel entity = new StepModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.getInt(offset + 3), // step
            cursor.getFloat(offset + 4), // calorie
            cursor.getFloat(offset + 5), // mile
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // date
            cursor.getShort(offset + 7) != 0 // isDelete
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepModel entity, int offset) {
        // Overwrites every field of an existing instance, including its id, reading the same
        // column positions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStep(cursor.getInt(offset + 3));
        entity.setCalorie(cursor.getFloat(offset + 4));
        entity.setMile(cursor.getFloat(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setIsDelete(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepModel entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity and returns it as the key, so an
        // entity inserted as row 3 ends up with id 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepModel entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepModel entity) {
        // True once the id is set by loading, by insert or by the caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated and
        // refreshed in place through readEntity(cursor, entity, offset).
        return true;
    }
    
}
