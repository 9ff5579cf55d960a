/*
 * Maps DeviceSetting objects to and from rows of the DEVICE_SETTING SQLite table through
 * greenDAO's AbstractDao. Properties gives each field a column index and name. createTable and
 * dropTable manage the schema. The two bindValues methods fill insert and update statements using
 * 1-based parameters, while readKey and both readEntity methods read 0-based cursor columns
 * shifted by an offset. updateKeyAfterInsert writes the generated row id back into the entity.
 * Column order must agree across Properties, the CREATE TABLE text, the bind indices and the
 * cursor offsets: for every field, bind index equals property ordinal plus one.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the value of the _id column, and AbstractDao calls the overridden hooks
 * below for inserts, updates and loads.
 */
public class DeviceSettingDao extends AbstractDao<DeviceSetting, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal instead of using the
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "DEVICE_SETTING";

    /**
     * Properties of entity DeviceSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is this field's cursor column relative to
         * offset in readEntity and one less than its bind index; true marks the primary key,
         * stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boolean fields live in INTEGER columns as 1 or 0 and come back as true for any non-zero
         * value, with NULL kept as null.
         */
        public final static Property IsSound = new Property(1, Boolean.class, "isSound", false, "IS_SOUND");
        public final static Property IsAppAlarm = new Property(2, Boolean.class, "isAppAlarm", false, "IS_APP_ALARM");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property AlisName = new Property(4, String.class, "alisName", false, "ALIS_NAME");
        public final static Property SpoMin = new Property(5, Integer.class, "spoMin", false, "SPO_MIN");
        public final static Property PrMax = new Property(6, Integer.class, "prMax", false, "PR_MAX");
        public final static Property PrMin = new Property(7, Integer.class, "prMin", false, "PR_MIN");
        public final static Property DeviceCode = new Property(8, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property DeviceMacAddress = new Property(9, String.class, "deviceMacAddress", false, "DEVICE_MAC_ADDRESS");
        public final static Property BacklightingTime = new Property(10, Integer.class, "backlightingTime", false, "BACKLIGHTING_TIME");
        public final static Property IsGravity = new Property(11, Boolean.class, "isGravity", false, "IS_GRAVITY");
        public final static Property IsVoiceBroadcast = new Property(12, Boolean.class, "isVoiceBroadcast", false, "IS_VOICE_BROADCAST");
        public final static Property IsAutoOn = new Property(13, Boolean.class, "isAutoOn", false, "IS_AUTO_ON");
        public final static Property Spo2Max = new Property(14, Integer.class, "spo2Max", false, "SPO2_MAX");
        public final static Property BacklightingLuminance = new Property(15, Integer.class, "backlightingLuminance", false, "BACKLIGHTING_LUMINANCE");
        public final static Property HardVersion = new Property(16, String.class, "hardVersion", false, "HARD_VERSION");
        public final static Property FirmVersion = new Property(17, String.class, "firmVersion", false, "FIRM_VERSION");
    }


    /**
     * Both arguments go unchanged to AbstractDao; this class holds no state of its own.
     */
    public DeviceSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call leaves an existing table alone; with false a
        // second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Adding a column means changing this statement, Properties, both bindValues methods and
        // both readEntity methods with one shared index. AUTOINCREMENT makes SQLite avoid reusing
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_SETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_SOUND\" INTEGER," + // 1: isSound
                "\"IS_APP_ALARM\" INTEGER," + // 2: isAppAlarm
                "\"NAME\" TEXT," + // 3: name
                "\"ALIS_NAME\" TEXT," + // 4: alisName
                "\"SPO_MIN\" INTEGER," + // 5: spoMin
                "\"PR_MAX\" INTEGER," + // 6: prMax
                "\"PR_MIN\" INTEGER," + // 7: prMin
                "\"DEVICE_CODE\" TEXT," + // 8: deviceCode
                "\"DEVICE_MAC_ADDRESS\" TEXT," + // 9: deviceMacAddress
                "\"BACKLIGHTING_TIME\" INTEGER," + // 10: backlightingTime
                "\"IS_GRAVITY\" INTEGER," + // 11: isGravity
                "\"IS_VOICE_BROADCAST\" INTEGER," + // 12: isVoiceBroadcast
                "\"IS_AUTO_ON\" INTEGER," + // 13: isAutoOn
                "\"SPO2_MAX\" INTEGER," + // 14: spo2Max
                "\"BACKLIGHTING_LUMINANCE\" INTEGER," + // 15: backlightingLuminance
                "\"HARD_VERSION\" TEXT," + // 16: hardVersion
                "\"FIRM_VERSION\" TEXT);"); // 17: firmVersion
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceSetting entity) {
        // The statement can be reused across entities, and a field that is null is simply not
        // bound. Clearing first makes such a field go in as NULL instead of carrying over the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so _id receives NULL and SQLite assigns a fresh
        // rowid on insert. That rowid then reaches updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean isSound = entity.getIsSound();
        if (isSound != null) {
            // TRUE binds 1 and FALSE binds 0; a null Boolean is skipped, so the column stays NULL
            // and reads back as null.
            stmt.bindLong(2, isSound ? 1L : 0L);
        }

        Boolean isAppAlarm = entity.getIsAppAlarm();
        if (isAppAlarm != null) {
            stmt.bindLong(3, isAppAlarm ? 1L : 0L);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String alisName = entity.getAlisName();
        if (alisName != null) {
            stmt.bindString(5, alisName);
        }

        Integer spoMin = entity.getSpoMin();
        if (spoMin != null) {
            // The Integer is unboxed and widened to long for binding. For example, 90 binds as 90L
            // and readEntity reads it back with getInt.
            stmt.bindLong(6, spoMin);
        }

        Integer prMax = entity.getPrMax();
        if (prMax != null) {
            stmt.bindLong(7, prMax);
        }

        Integer prMin = entity.getPrMin();
        if (prMin != null) {
            stmt.bindLong(8, prMin);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(9, deviceCode);
        }

        String deviceMacAddress = entity.getDeviceMacAddress();
        if (deviceMacAddress != null) {
            stmt.bindString(10, deviceMacAddress);
        }

        Integer backlightingTime = entity.getBacklightingTime();
        if (backlightingTime != null) {
            stmt.bindLong(11, backlightingTime);
        }

        Boolean isGravity = entity.getIsGravity();
        if (isGravity != null) {
            stmt.bindLong(12, isGravity ? 1L : 0L);
        }

        Boolean isVoiceBroadcast = entity.getIsVoiceBroadcast();
        if (isVoiceBroadcast != null) {
            stmt.bindLong(13, isVoiceBroadcast ? 1L : 0L);
        }

        Boolean isAutoOn = entity.getIsAutoOn();
        if (isAutoOn != null) {
            stmt.bindLong(14, isAutoOn ? 1L : 0L);
        }

        Integer spo2Max = entity.getSpo2Max();
        if (spo2Max != null) {
            stmt.bindLong(15, spo2Max);
        }

        Integer backlightingLuminance = entity.getBacklightingLuminance();
        if (backlightingLuminance != null) {
            stmt.bindLong(16, backlightingLuminance);
        }

        String hardVersion = entity.getHardVersion();
        if (hardVersion != null) {
            stmt.bindString(17, hardVersion);
        }

        String firmVersion = entity.getFirmVersion();
        if (firmVersion != null) {
            stmt.bindString(18, firmVersion);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version but for Android's SQLiteStatement. The two
     * must change together, or rows written through different paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceSetting entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean isSound = entity.getIsSound();
        if (isSound != null) {
            stmt.bindLong(2, isSound ? 1L : 0L);
        }

        Boolean isAppAlarm = entity.getIsAppAlarm();
        if (isAppAlarm != null) {
            stmt.bindLong(3, isAppAlarm ? 1L : 0L);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String alisName = entity.getAlisName();
        if (alisName != null) {
            stmt.bindString(5, alisName);
        }

        Integer spoMin = entity.getSpoMin();
        if (spoMin != null) {
            stmt.bindLong(6, spoMin);
        }

        Integer prMax = entity.getPrMax();
        if (prMax != null) {
            stmt.bindLong(7, prMax);
        }

        Integer prMin = entity.getPrMin();
        if (prMin != null) {
            stmt.bindLong(8, prMin);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(9, deviceCode);
        }

        String deviceMacAddress = entity.getDeviceMacAddress();
        if (deviceMacAddress != null) {
            stmt.bindString(10, deviceMacAddress);
        }

        Integer backlightingTime = entity.getBacklightingTime();
        if (backlightingTime != null) {
            stmt.bindLong(11, backlightingTime);
        }

        Boolean isGravity = entity.getIsGravity();
        if (isGravity != null) {
            stmt.bindLong(12, isGravity ? 1L : 0L);
        }

        Boolean isVoiceBroadcast = entity.getIsVoiceBroadcast();
        if (isVoiceBroadcast != null) {
            stmt.bindLong(13, isVoiceBroadcast ? 1L : 0L);
        }

        Boolean isAutoOn = entity.getIsAutoOn();
        if (isAutoOn != null) {
            stmt.bindLong(14, isAutoOn ? 1L : 0L);
        }

        Integer spo2Max = entity.getSpo2Max();
        if (spo2Max != null) {
            stmt.bindLong(15, spo2Max);
        }

        Integer backlightingLuminance = entity.getBacklightingLuminance();
        if (backlightingLuminance != null) {
            stmt.bindLong(16, backlightingLuminance);
        }

        String hardVersion = entity.getHardVersion();
        if (hardVersion != null) {
            stmt.bindString(17, hardVersion);
        }

        String firmVersion = entity.getFirmVersion();
        if (firmVersion != null) {
            stmt.bindString(18, firmVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which is non-zero when other
        // columns come before it. Checking isNull first returns null for a NULL _id instead of the
        // 0 getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceSetting readEntity(Cursor cursor, int offset) {
        // Arguments go in property-ordinal order, which must match DeviceSetting's constructor
        // parameters. Booleans use getShort != 0, so a stored 1 becomes true and 0 becomes false.
        DeviceSetting entity = new DeviceSetting( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isSound
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isAppAlarm
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alisName
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // spoMin
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // prMax
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // prMin
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceCode
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceMacAddress
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // backlightingTime
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isGravity
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isVoiceBroadcast
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isAutoOn
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // spo2Max
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // backlightingLuminance
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // hardVersion
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // firmVersion
        );
        // A new instance comes back on every call; this method does not look up or reuse an
        // existing object.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceSetting entity, int offset) {
        // Fills an existing instance in place and overwrites every field, so a NULL column turns a
        // previously set field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsSound(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsAppAlarm(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlisName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpoMin(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPrMax(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPrMin(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDeviceCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceMacAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBacklightingTime(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // These read the same column indices as the constructor call above, and the two methods
        // must stay in step when columns change.
        entity.setIsGravity(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsVoiceBroadcast(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsAutoOn(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setSpo2Max(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setBacklightingLuminance(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setHardVersion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFirmVersion(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceSetting entity, long rowId) {
        // rowId is the rowid SQLite returned for the insert, which equals _id because an INTEGER
        // PRIMARY KEY column aliases the rowid. After this, hasKey is true and later updates or
        // deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceSetting entity) {
        // A null entity yields a null key here rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceSetting entity) {
        // Unlike getKey, this dereferences entity directly and so throws on null. A false result
        // means the entity carries no id yet, for example before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to write changes to existing rows of this table with
        // UPDATE statements.
        return true;
    }

}
