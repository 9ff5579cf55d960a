/*
 * Maps DeviceSettingsModel objects to rows of the DEVICE_SETTINGS_MODEL SQLite table through
 * greenDAO's AbstractDao. Properties fixes each field's column index and name. createTable,
 * bindValues and readEntity all use that same order: statement parameters are numbered from 1, and
 * cursor columns from the given offset. Booleans are stored as 0/1 integers, and any non-zero
 * value reads back as true. After an insert, the row id becomes the entity's id, and each attached
 * entity receives the session passed to the constructor.
 */
package com.ks.kshealthmon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ks.kshealthmon.model.DeviceSettingsModel;

import app.db.OxygenDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 设备设置 DAO.
 */
public class DeviceSettingsModelDao extends AbstractDao<DeviceSettingsModel, Long> {

    public static final String TABLENAME = "DEVICE_SETTINGS_MODEL";

    /**
     * Kept so that attachEntity can hand it to each entity this DAO attaches.
     */
    private OxygenDaoSession session;

    /**
     * Properties of entity DeviceSettingsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based column index, which readEntity reads at index plus
         * offset and bindValues binds at index plus one. The fourth argument marks the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property IsSound = new Property(2, boolean.class, "isSound", false, "IS_SOUND");
        public final static Property IsAppAlarm = new Property(3, boolean.class, "isAppAlarm", false, "IS_APP_ALARM");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Spo2Min = new Property(5, int.class, "spo2Min", false, "SPO2_MIN");
        public final static Property PrMin = new Property(6, int.class, "prMin", false, "PR_MIN");
        public final static Property PrMax = new Property(7, int.class, "prMax", false, "PR_MAX");
        public final static Property BacklightingTime = new Property(8, int.class, "backlightingTime", false, "BACKLIGHTING_TIME");
        public final static Property IsDelete = new Property(9, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property IsGravity = new Property(10, Boolean.class, "isGravity", false, "IS_GRAVITY");
        public final static Property IsVoiceBroadcast = new Property(11, Boolean.class, "isVoiceBroadcast", false, "IS_VOICE_BROADCAST");
        public final static Property IsAutoOn = new Property(12, Boolean.class, "isAutoOn", false, "IS_AUTO_ON");
        public final static Property Spo2Max = new Property(13, Integer.class, "spo2Max", false, "SPO2_MAX");
        public final static Property BacklightingLuminance = new Property(14, Integer.class, "backlightingLuminance", false, "BACKLIGHTING_LUMINANCE");
    }


    public DeviceSettingsModelDao(DaoConfig config, OxygenDaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if the table already exists; with
        // false, it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, "_id" INTEGER PRIMARY KEY is an alias for the rowid, so an insert with no id
        // bound gets a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_SETTINGS_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"IS_SOUND\" INTEGER NOT NULL ," + // 2: isSound
                "\"IS_APP_ALARM\" INTEGER NOT NULL ," + // 3: isAppAlarm
                "\"NAME\" TEXT," + // 4: name
                "\"SPO2_MIN\" INTEGER NOT NULL ," + // 5: spo2Min
                "\"PR_MIN\" INTEGER NOT NULL ," + // 6: prMin
                "\"PR_MAX\" INTEGER NOT NULL ," + // 7: prMax
                "\"BACKLIGHTING_TIME\" INTEGER NOT NULL ," + // 8: backlightingTime
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 9: isDelete
                "\"IS_GRAVITY\" INTEGER," + // 10: isGravity
                "\"IS_VOICE_BROADCAST\" INTEGER," + // 11: isVoiceBroadcast
                "\"IS_AUTO_ON\" INTEGER," + // 12: isAutoOn
                "\"SPO2_MAX\" INTEGER," + // 13: spo2Max
                "\"BACKLIGHTING_LUMINANCE\" INTEGER);"); // 14: backlightingLuminance
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_SETTINGS_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceSettingsModel entity) {
        // Statements are reused, so clearing first makes any field skipped below bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, this parameter stays unbound, so an insert lets SQLite assign the
            // next row id.
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // true is stored as 1 and false as 0; for example, isSound = true binds 1 to parameter 3,
        // which is the IS_SOUND column at index 2.
        stmt.bindLong(3, entity.getIsSound() ? 1L : 0L);
        stmt.bindLong(4, entity.getIsAppAlarm() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // Parameter n always holds the column at index n - 1; for example, parameter 6 holds
        // SPO2_MIN, at index 5.
        stmt.bindLong(6, entity.getSpo2Min());
        stmt.bindLong(7, entity.getPrMin());
        stmt.bindLong(8, entity.getPrMax());
        stmt.bindLong(9, entity.getBacklightingTime());
        stmt.bindLong(10, entity.getIsDelete() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsGravity() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsVoiceBroadcast() ? 1L : 0L);
        Boolean isAutoOn = entity.getIsAutoOn();
        if (isAutoOn != null) {
            stmt.bindLong(13, isAutoOn ? 1L : 0L);
        }
        stmt.bindLong(14, entity.getSpo2Max());
        stmt.bindLong(15, entity.getBacklightingLuminance());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceSettingsModel entity) {
        // Does the same binding as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement. Both overloads must change together whenever the columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        stmt.bindLong(3, entity.getIsSound() ? 1L : 0L);
        stmt.bindLong(4, entity.getIsAppAlarm() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getSpo2Min());
        stmt.bindLong(7, entity.getPrMin());
        stmt.bindLong(8, entity.getPrMax());
        stmt.bindLong(9, entity.getBacklightingTime());
        stmt.bindLong(10, entity.getIsDelete() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsGravity() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsVoiceBroadcast() ? 1L : 0L);
        Boolean isAutoOn = entity.getIsAutoOn();
        if (isAutoOn != null) {
            stmt.bindLong(13, isAutoOn ? 1L : 0L);
        }
        stmt.bindLong(14, entity.getSpo2Max());
        stmt.bindLong(15, entity.getBacklightingLuminance());
    }

    @Override
    protected final void attachEntity(DeviceSettingsModel entity) {
        // The base attachment runs first; then the entity receives the session given to this DAO's
        // constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DeviceSettingsModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; for example, with offset 0 a stored IS_SOUND of 1
        // becomes true and 0 becomes false. Nullable columns give null for SQL NULL.
        DeviceSettingsModel deviceSettingsModel = new DeviceSettingsModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.getShort(offset + 2) != 0, // isSound
                cursor.getShort(offset + 3) != 0, // isAppAlarm
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.getInt(offset + 5), // spo2Min
                cursor.getInt(offset + 6), // prMin
                cursor.getInt(offset + 7), // prMax
                cursor.getInt(offset + 8), // backlightingTime
                cursor.getShort(offset + 9) != 0, // isDelete
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // IsGravity
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // IsVoiceBroadcast
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isAutoOn
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // spo2Max
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // backlightingLuminance
        );
        return deviceSettingsModel;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DeviceSettingsModel entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same column order
        // as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsSound(cursor.getShort(offset + 2) != 0);
        entity.setIsAppAlarm(cursor.getShort(offset + 3) != 0);
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpo2Min(cursor.getInt(offset + 5));
        entity.setPrMin(cursor.getInt(offset + 6));
        entity.setPrMax(cursor.getInt(offset + 7));
        entity.setBacklightingTime(cursor.getInt(offset + 8));
        entity.setIsDelete(cursor.getShort(offset + 9) != 0);
        // A NULL in IS_GRAVITY gives null rather than false, so "not set" stays separate from
        // false.
        entity.setIsGravity(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsVoiceBroadcast(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsAutoOn(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setSpo2Max(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setBacklightingLuminance(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceSettingsModel entity, long rowId) {
        // The row id SQLite returns becomes the entity's id, so later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceSettingsModel entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceSettingsModel entity) {
        // Unlike getKey, this reads from the entity directly, so a null entity throws a
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored entities, not only insert and delete them.
        return true;
    }

}
