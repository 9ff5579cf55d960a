/*
 * Maps RepeatWayDetailBean objects to rows of the REPEAT_WAY_DETAIL_BEAN SQLite table for
 * greenDAO's AbstractDao. Apart from the _id key, every column is declared NOT NULL and backed by
 * a primitive or String field, so values are bound and read directly without null checks. Property
 * ordinal n, cursor column offset+n and bind slot n+1 refer to the same field in createTable,
 * readEntity and both bindValues overloads. After each insert, the SQLite row id is copied into
 * the entity as its key.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.immunometer.RepeatWayDetailBean;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REPEAT_WAY_DETAIL_BEAN".
*/
public class RepeatWayDetailBeanDao extends AbstractDao<RepeatWayDetailBean, Long> {

    /**
     * Same table name that createTable and dropTable spell out in quotes in their SQL.
     */
    public static final String TABLENAME = "REPEAT_WAY_DETAIL_BEAN";

    /**
     * Properties of entity RepeatWayDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PatientId = new Property(1, String.class, "patientId", false, "PATIENT_ID");
        /**
         * Primitive types such as int.class mark properties that cannot hold null, matching the
         * NOT NULL columns in createTable.
         */
        public final static Property Repeat = new Property(2, int.class, "repeat", false, "REPEAT");
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
        /**
         * Ckecked and IsOpenRemind are booleans kept as INTEGER 1 or 0.
         */
        public final static Property Ckecked = new Property(4, boolean.class, "ckecked", false, "CKECKED");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Second = new Property(6, int.class, "second", false, "SECOND");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property IsOpenRemind = new Property(9, boolean.class, "isOpenRemind", false, "IS_OPEN_REMIND");
    };


    public RepeatWayDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so an existing table
        // is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing a row id, even after the row with the largest id
        // is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"REPEAT_WAY_DETAIL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATIENT_ID\" TEXT NOT NULL ," + // 1: patientId
                "\"REPEAT\" INTEGER NOT NULL ," + // 2: repeat
                "\"POSITION\" INTEGER NOT NULL ," + // 3: position
                "\"CKECKED\" INTEGER NOT NULL ," + // 4: ckecked
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"SECOND\" INTEGER NOT NULL ," + // 6: second
                "\"TIME\" TEXT NOT NULL ," + // 7: time
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"IS_OPEN_REMIND\" INTEGER NOT NULL );"); // 9: isOpenRemind
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op rather than an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPEAT_WAY_DETAIL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RepeatWayDetailBean entity) {
        // Only slot 1 can be skipped here, so clearing is what keeps an earlier entity's id out of
        // slot 1 when this entity has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because PATIENT_ID and TIME are NOT NULL, so getPatientId and
        // getTime must return non-null strings before an insert or update.
        stmt.bindString(2, entity.getPatientId());
        stmt.bindLong(3, entity.getRepeat());
        stmt.bindLong(4, entity.getPosition());
        // true becomes 1 and false becomes 0, as for isOpenRemind in slot 10.
        stmt.bindLong(5, entity.getCkecked() ? 1L: 0L);
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindString(8, entity.getTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getIsOpenRemind() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RepeatWayDetailBean entity) {
        // Same ten slots in the same order as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPatientId());
        stmt.bindLong(3, entity.getRepeat());
        stmt.bindLong(4, entity.getPosition());
        stmt.bindLong(5, entity.getCkecked() ? 1L: 0L);
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindString(8, entity.getTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getIsOpenRemind() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RepeatWayDetailBean readEntity(Cursor cursor, int offset) {
        // Only the id column is checked for NULL, and the rest are read directly because of their
        // NOT NULL constraint; with offset 0, patientId is column 1 and isOpenRemind is column 9.
        RepeatWayDetailBean entity = new RepeatWayDetailBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // patientId
            cursor.getInt(offset + 2), // repeat
            cursor.getInt(offset + 3), // position
            cursor.getShort(offset + 4) != 0, // ckecked
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // second
            cursor.getString(offset + 7), // time
            cursor.getInt(offset + 8), // type
            cursor.getShort(offset + 9) != 0 // isOpenRemind
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RepeatWayDetailBean entity, int offset) {
        // Overwrites every field of an existing entity in place, with the same column layout as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPatientId(cursor.getString(offset + 1));
        entity.setRepeat(cursor.getInt(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        // Booleans are read as shorts and any nonzero value gives true.
        entity.setCkecked(cursor.getShort(offset + 4) != 0);
        entity.setHour(cursor.getInt(offset + 5));
        entity.setSecond(cursor.getInt(offset + 6));
        entity.setTime(cursor.getString(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setIsOpenRemind(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RepeatWayDetailBean entity, long rowId) {
        // Receives the SQLite row id after an insert and stores it as the id, so that later
        // updates and deletes reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RepeatWayDetailBean entity) {
        // A null entity gives a null key; hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RepeatWayDetailBean entity) {
        // An entity whose id is null counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the entity has setters, and updateKeyAfterInsert and the three-argument
        // readEntity use them to change it in place.
        return true;
    }
    
}
