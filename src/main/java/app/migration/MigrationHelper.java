package app.migration;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Schema upgrade that keeps the data: each DAO's table is copied to a temporary table, all tables
 * are dropped and created again from the DAOs, and the columns the old and new tables share are
 * copied back. A new NOT NULL column gets 0 (or '' for text); a removed column is dropped.
 */
public final class MigrationHelper {
    /** Logs each step under the tag "MigrationHelper" when true. */
    public static boolean DEBUG = false;
    private static final String TAG = "MigrationHelper";
    /**
     * Added to a table's name to name its snapshot, e.g. USER becomes USER_TEMP.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    /** Creates and drops the tables of the whole schema (the DaoMaster's static methods). */
    public interface MigrationCallback {
        /**
         * migrate passes false because it calls this right after dropping, when none of the tables
         * exist.
         */
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Only the tables of the DAO classes passed here are kept; any other table dropped by
     * dropAllTables comes back empty.
     */
    @SafeVarargs
    public static void migrate(Database db, MigrationCallback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig is used here only for the table name it derives from the DAO class.
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        // Backup, drop, create and restore share one transaction, so a failure at any step leaves
        // the old tables and rows as they were.
        db.beginTransaction();
        try {
            for (String table : tables) {
                backupTable(db, table);
            }
            // Dropping must come after every backup, because it removes all tables at once,
            // including ones not yet copied.
            callback.dropAllTables(db, true);
            callback.createAllTables(db, false);
            for (String table : tables) {
                restoreTable(db, table);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void backupTable(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        // Removes a leftover snapshot of the same name first; otherwise the CREATE below fails on
        // an existing table.
        db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        // A table the old schema lacks gets no snapshot, so restoreTable finds none and the new
        // table stays empty.
        if (!tableExists(db, table)) {
            log("no table " + table + " to keep");
            return;
        }
        // CREATE ... AS SELECT copies rows and column names but not keys or NOT NULL constraints;
        // restore only needs the names.
        db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
        log("kept " + table + " in " + temp);
    }

    private static void restoreTable(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        // No snapshot means there was no old table, so there is nothing to copy back.
        if (!tableExists(db, temp)) {
            return;
        }
        List<String> oldColumns = new ArrayList<>();
        for (Column column : columns(db, temp)) {
            oldColumns.add(column.name);
        }
        List<String> into = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Walks the new table's columns. Old (_id, name) and new (_id, name, age INTEGER NOT NULL,
        // note TEXT) give INSERT INTO t ("_id","name","age") SELECT "_id","name",0 FROM t_TEMP.
        // note is left out and takes its default or NULL.
        for (Column column : columns(db, table)) {
            if (oldColumns.contains(column.name)) {
                into.add("\"" + column.name + "\"");
                values.add("\"" + column.name + "\"");
            } else if (column.notNull && !column.primaryKey) {
                into.add("\"" + column.name + "\"");
                // Only types containing TEXT after upper-casing get ''; a VARCHAR column, for
                // example, gets 0.
                values.add(column.type.contains("TEXT") ? "''" : "0");
            }
        }
        // When no column qualifies, no rows are copied, but the snapshot is still dropped.
        if (!into.isEmpty()) {
            db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", into) + ") SELECT "
                    + TextUtils.join(",", values) + " FROM \"" + temp + "\"");
        }
        // Dropping the snapshot here means the next backup of this table starts without a
        // leftover.
        db.execSQL("DROP TABLE \"" + temp + "\"");
        log("restored " + table + " columns " + into);
    }

    private static boolean tableExists(Database db, String table) {
        // Snapshots are temporary tables, so both the main and the temp schemas are searched.
        // UNION ALL yields two count rows, and any positive count means the table is found.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?"
                + " UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE type = 'table' AND name = ?",
                new String[]{table, table});
        try {
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    private static List<Column> columns(Database db, String table) {
        List<Column> list = new ArrayList<>();
        // table_info gives one row per column; pk is nonzero for each column of a primary key,
        // including every part of a composite one.
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                String type = cursor.getString(cursor.getColumnIndex("type"));
                list.add(new Column(cursor.getString(cursor.getColumnIndex("name")),
                        type == null ? "" : type.toUpperCase(),
                        cursor.getInt(cursor.getColumnIndex("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndex("pk")) != 0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void log(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    private static final class Column {
        final String name;
        final String type;
        final boolean notNull;
        final boolean primaryKey;

        Column(String name, String type, boolean notNull, boolean primaryKey) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKey = primaryKey;
        }
    }
}
