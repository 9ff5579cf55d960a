/*
 * Maps ImmuneHomeInfo objects to the IMMUNE_HOME_INFO table through greenDAO's AbstractDao, with
 * the patientId string as the primary key instead of a generated row id. The first five columns
 * are NOT NULL and are always bound. The other six are nullable: bindValues skips them when they
 * are null, and readEntity turns SQL NULL back into null. The period list is stored as one TEXT
 * value through a TimestampListConverter, which converts in both directions. The column layout is
 * shared by the Properties ordinals, the CREATE TABLE order, the bind indexes (ordinal + 1) and
 * the cursor positions (offset + ordinal).
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.immunometer.ImmuneHomeInfo;

import app.db.session.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMMUNE_HOME_INFO".
 */
public class ImmuneHomeInfoDao extends AbstractDao<ImmuneHomeInfo, String> {

    public static final String TABLENAME = "IMMUNE_HOME_INFO";

    /**
     * Properties of entity ImmuneHomeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property marked as the primary key; it is a TEXT key that callers
         * supply, not one SQLite generates.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", true, "PATIENT_ID");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property StartDate = new Property(2, long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(3, long.class, "endDate", false, "END_DATE");
        public final static Property MenstruationDuration = new Property(4, int.class, "menstruationDuration", false, "MENSTRUATION_DURATION");
        public final static Property PeriodDay = new Property(5, String.class, "periodDay", false, "PERIOD_DAY");
        public final static Property DistanceOvulation = new Property(6, String.class, "distanceOvulation", false, "DISTANCE_OVULATION");
        public final static Property DistanceNextMenstrual = new Property(7, String.class, "distanceNextMenstrual", false, "DISTANCE_NEXT_MENSTRUAL");
        public final static Property PregnancyProbability = new Property(8, String.class, "pregnancyProbability", false, "PREGNANCY_PROBABILITY");
        public final static Property MenstruationManagement = new Property(9, String.class, "menstruationManagement", false, "MENSTRUATION_MANAGEMENT");
        /**
         * Declared with String.class because the column holds the converted text; on the entity
         * the value is a List<String>.
         */
        public final static Property Period = new Property(10, String.class, "period", false, "PERIOD");
    }

    /**
     * A single converter instance serves both bindValues, to write the list, and readEntity, to
     * read it back, so stored text is only readable if it matches this converter's format.
     */
    private final ImmuneHomeInfo.TimestampListConverter timestampListConverter = new ImmuneHomeInfo.TimestampListConverter();

    public ImmuneHomeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to false, SQLite fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because PATIENT_ID is the primary key, a second plain insert with the same patient id
        // conflicts with the existing row.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMUNE_HOME_INFO\" (" + //
                "\"PATIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: patientId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"START_DATE\" INTEGER NOT NULL ," + // 2: startDate
                "\"END_DATE\" INTEGER NOT NULL ," + // 3: endDate
                "\"MENSTRUATION_DURATION\" INTEGER NOT NULL ," + // 4: menstruationDuration
                "\"PERIOD_DAY\" TEXT," + // 5: periodDay
                "\"DISTANCE_OVULATION\" TEXT," + // 6: distanceOvulation
                "\"DISTANCE_NEXT_MENSTRUAL\" TEXT," + // 7: distanceNextMenstrual
                "\"PREGNANCY_PROBABILITY\" TEXT," + // 8: pregnancyProbability
                "\"MENSTRUATION_MANAGEMENT\" TEXT," + // 9: menstruationManagement
                "\"PERIOD\" TEXT);"); // 10: period
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set to false, dropping a missing table makes SQLite fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMUNE_HOME_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImmuneHomeInfo entity) {
        // Clearing matters here: each nullable column that is skipped below must end up NULL, not
        // holding a value left over from the previous entity.
        stmt.clearBindings();
 
        // The patient id must be non-null, because it is the only key and bindString rejects null.
        stmt.bindString(1, entity.getPatientId());
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getStartDate());
        stmt.bindLong(4, entity.getEndDate());
        stmt.bindLong(5, entity.getMenstruationDuration());
 
        // For the nullable columns from parameter 6 to 11, a null value is simply left unbound,
        // which stores NULL.
        String periodDay = entity.getPeriodDay();
        if (periodDay != null) {
            stmt.bindString(6, periodDay);
        }
 
        String distanceOvulation = entity.getDistanceOvulation();
        if (distanceOvulation != null) {
            stmt.bindString(7, distanceOvulation);
        }
 
        String distanceNextMenstrual = entity.getDistanceNextMenstrual();
        if (distanceNextMenstrual != null) {
            stmt.bindString(8, distanceNextMenstrual);
        }
 
        String pregnancyProbability = entity.getPregnancyProbability();
        if (pregnancyProbability != null) {
            stmt.bindString(9, pregnancyProbability);
        }
 
        String menstruationManagement = entity.getMenstruationManagement();
        if (menstruationManagement != null) {
            stmt.bindString(10, menstruationManagement);
        }
 
        List<String> period = entity.getPeriod();
        if (period != null) {
            // The converter runs only for a non-null list, so a null period is stored as NULL and
            // never passed to convertToDatabaseValue.
            stmt.bindString(11, timestampListConverter.convertToDatabaseValue(period));
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImmuneHomeInfo entity) {
        // The same binding for the DatabaseStatement wrapper; keep it in step with the
        // SQLiteStatement overload above.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getPatientId());
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getStartDate());
        stmt.bindLong(4, entity.getEndDate());
        stmt.bindLong(5, entity.getMenstruationDuration());
 
        String periodDay = entity.getPeriodDay();
        if (periodDay != null) {
            stmt.bindString(6, periodDay);
        }
 
        String distanceOvulation = entity.getDistanceOvulation();
        if (distanceOvulation != null) {
            stmt.bindString(7, distanceOvulation);
        }
 
        String distanceNextMenstrual = entity.getDistanceNextMenstrual();
        if (distanceNextMenstrual != null) {
            stmt.bindString(8, distanceNextMenstrual);
        }
 
        String pregnancyProbability = entity.getPregnancyProbability();
        if (pregnancyProbability != null) {
            stmt.bindString(9, pregnancyProbability);
        }
 
        String menstruationManagement = entity.getMenstruationManagement();
        if (menstruationManagement != null) {
            stmt.bindString(10, menstruationManagement);
        }
 
        List<String> period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(11, timestampListConverter.convertToDatabaseValue(period));
        }
    }

    @Override
    public String getKey(ImmuneHomeInfo entity) {
        if(entity != null) {
            // The key is the patient id itself, so it is known before the entity is ever stored.
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImmuneHomeInfo entity) {
        // Every call throws, so no code path may depend on hasKey for this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public ImmuneHomeInfo readEntity(Cursor cursor, int offset) {
        // The first five columns are NOT NULL, so they are read without a NULL check; the
        // remaining ones are checked first.
        ImmuneHomeInfo entity = new ImmuneHomeInfo( //
            cursor.getString(offset + 0), // patientId
            cursor.getLong(offset + 1), // timestamp
            cursor.getLong(offset + 2), // startDate
            cursor.getLong(offset + 3), // endDate
            cursor.getInt(offset + 4), // menstruationDuration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // periodDay
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // distanceOvulation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // distanceNextMenstrual
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pregnancyProbability
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // menstruationManagement
            cursor.isNull(offset + 10) ? null : timestampListConverter.convertToEntityProperty(cursor.getString(offset + 10)) // period
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImmuneHomeInfo entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor form, including
        // its key.
        entity.setPatientId(cursor.getString(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setStartDate(cursor.getLong(offset + 2));
        entity.setEndDate(cursor.getLong(offset + 3));
        entity.setMenstruationDuration(cursor.getInt(offset + 4));
        entity.setPeriodDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDistanceOvulation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDistanceNextMenstrual(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPregnancyProbability(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMenstruationManagement(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPeriod(cursor.isNull(offset + 10) ? null : timestampListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ImmuneHomeInfo entity, long rowId) {
        // The rowId is ignored: the key is the patient id already on the entity, and the SQLite
        // rowid is not stored on it.
        return entity.getPatientId();
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the PATIENT_ID column at the given offset.
        return cursor.getString(offset + 0);
    }
    

}
