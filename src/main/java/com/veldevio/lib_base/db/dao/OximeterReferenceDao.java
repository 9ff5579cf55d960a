/*
 * Maps OximeterReference objects to rows of the OXIMETER_REFERENCE SQLite table for greenDAO's
 * AbstractDao, which calls the hooks below to insert, load and update rows. Each field has one
 * fixed position: Property ordinal n is column n in createTable, cursor column offset+n in
 * readEntity and bind slot n+1 in bindValues, so all of these must change together. Every column
 * except the key accepts NULL. Each nullable field is written only when it is non-null, and it is
 * read back as null when its column is NULL. SQLite assigns the long _id key on insert, and that
 * key is copied back into the entity.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.reference.OximeterReference;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OXIMETER_REFERENCE".
*/
public class OximeterReferenceDao extends AbstractDao<OximeterReference, Long> {

    /**
     * Same table name that createTable and dropTable spell out in quotes in their SQL.
     */
    public static final String TABLENAME = "OXIMETER_REFERENCE";

    /**
     * Properties of entity OximeterReference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name; only Id is flagged as the key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Spo2Max = new Property(1, Integer.class, "spo2Max", false, "SPO2_MAX");
        public final static Property Spo2Min = new Property(2, Integer.class, "spo2Min", false, "SPO2_MIN");
        public final static Property PrMax = new Property(3, Integer.class, "prMax", false, "PR_MAX");
        public final static Property PrMin = new Property(4, Integer.class, "prMin", false, "PR_MIN");
        /**
         * Boolean property kept in an INTEGER column as 1 or 0.
         */
        public final static Property AppAlarm = new Property(5, Boolean.class, "appAlarm", false, "APP_ALARM");
        public final static Property PatientId = new Property(6, String.class, "patientId", false, "PATIENT_ID");
    };


    public OximeterReferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OXIMETER_REFERENCE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SPO2_MAX\" INTEGER," + // 1: spo2Max
                "\"SPO2_MIN\" INTEGER," + // 2: spo2Min
                "\"PR_MAX\" INTEGER," + // 3: prMax
                "\"PR_MIN\" INTEGER," + // 4: prMin
                "\"APP_ALARM\" INTEGER," + // 5: appAlarm
                "\"PATIENT_ID\" TEXT);"); // 6: patientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op rather than an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OXIMETER_REFERENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OximeterReference entity) {
        // The same statement can be bound for several entities, and null fields below are skipped
        // rather than bound, so clearing first is what makes each skipped slot NULL instead of a
        // value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, so ordinal 0 goes to slot 1; a null id leaves the slot NULL
            // and SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }
 
        Integer spo2Max = entity.getSpo2Max();
        if (spo2Max != null) {
            stmt.bindLong(2, spo2Max);
        }
 
        Integer spo2Min = entity.getSpo2Min();
        if (spo2Min != null) {
            stmt.bindLong(3, spo2Min);
        }
 
        Integer prMax = entity.getPrMax();
        if (prMax != null) {
            stmt.bindLong(4, prMax);
        }
 
        Integer prMin = entity.getPrMin();
        if (prMin != null) {
            stmt.bindLong(5, prMin);
        }
 
        Boolean appAlarm = entity.getAppAlarm();
        if (appAlarm != null) {
            // true binds 1 and false binds 0; a null appAlarm leaves the slot NULL.
            stmt.bindLong(6, appAlarm ? 1L: 0L);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(7, patientId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OximeterReference entity) {
        // Same slots in the same order as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer spo2Max = entity.getSpo2Max();
        if (spo2Max != null) {
            stmt.bindLong(2, spo2Max);
        }
 
        Integer spo2Min = entity.getSpo2Min();
        if (spo2Min != null) {
            stmt.bindLong(3, spo2Min);
        }
 
        Integer prMax = entity.getPrMax();
        if (prMax != null) {
            stmt.bindLong(4, prMax);
        }
 
        Integer prMin = entity.getPrMin();
        if (prMin != null) {
            stmt.bindLong(5, prMin);
        }
 
        Boolean appAlarm = entity.getAppAlarm();
        if (appAlarm != null) {
            stmt.bindLong(6, appAlarm ? 1L: 0L);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(7, patientId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OximeterReference readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 4 the id comes
        // from column 4 and patientId from column 10; isNull is checked first so that NULL comes
        // back as null, not 0 or false.
        OximeterReference entity = new OximeterReference(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // spo2Max
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // spo2Min
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // prMax
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // prMin
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // appAlarm
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // patientId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OximeterReference entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same columns and null
        // handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpo2Max(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSpo2Min(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPrMax(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPrMin(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // APP_ALARM is read as a short and any nonzero value gives true, so a stored 2 also reads
        // as true.
        entity.setAppAlarm(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPatientId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OximeterReference entity, long rowId) {
        // Receives the SQLite row id after an insert and stores it as the id, so that a later
        // update or delete reaches the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OximeterReference entity) {
        // A null entity gives a null key; hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OximeterReference entity) {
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
