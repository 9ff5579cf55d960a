/*
 * Opens the app's SQLite database once and caches an OxygenDaoMaster over it, plus one
 * OxygenDaoSession built from that master, in static fields that both getters share. The database
 * is opened through UpgradeOpenHelper with an anonymous ContextWrapper whose getDatabasePath
 * decides where the file lives. An existing file under AppPaths.dbDir wins. Otherwise, on API 26
 * and above, the target is a veldevio folder in the app's external Documents directory, filled on
 * first use by copying an older database from the external-storage veldevio folder or from the
 * fixed internal databases folder. Below API 26 the veldevio folder at the external storage root
 * is used.
 */
package app.db2;

import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ks.kshealthmon.BaseApplication;

import java.io.File;
import java.io.IOException;

import app.config.AppPaths;
import app.db.OxygenDaoMaster;
import app.db.OxygenDaoSession;
import app.db.UpgradeOpenHelper;
import app.migration.MigrationHelper;

public abstract class DaoManager {
    /**
     * Set after the first successful open and never cleared here, so later calls reuse the same
     * database handle.
     */
    private static OxygenDaoMaster daoMaster = null;
    private static OxygenDaoSession daoSession = null;

    /**
     * Returns the cached master, or on the first call builds the wrapper, opens the database and
     * caches the result. On any exception it logs and returns null, leaving the field null so the
     * next call tries again.
     */
    public static OxygenDaoMaster getDaoMaster() {

        if (daoMaster == null) {
            try {
                ContextWrapper contextWrapper = new ContextWrapper(BaseApplication.getInstance()) {
                    // Resolves the file for name in order of precedence. Both openOrCreateDatabase
                    // overrides call this method too, so every open through this wrapper repeats
                    // the checks and copies below.
                    @Override
                    public File getDatabasePath(String name) {

                        // Checked first and returned as is; the name argument is ignored here, and
                        // dbDir is concatenated without a separator, so it must end with one to
                        // point inside that directory.
                        File mFile = new File(AppPaths.dbDir + "ks.db");
                        if (mFile.exists()) {
                            return mFile;
                        }
                        String path = null;
                        // Fixed internal databases directory; the file there serves as a copy
                        // source, and after a failed copy it is returned directly.
                        String errorDBPath = "/data/user/0/com.ks.kshealthmon/databases/";
                        File mErrorFile = new File((new StringBuilder()).append(errorDBPath).append("ks.db").toString());

                        // Older location: a veldevio folder at the external storage root that
                        // holds a file with the requested name.
                        String tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "veldevio" + "/" + name;
                        File tempErrorFile = new File(tempPath);
                        Log.d("greenDAO", "tempPath = " + tempPath + ",is exists = " + tempErrorFile.exists());

                        // API 29 and above: the target is Documents/veldevio inside the
                        // app-specific external files directory, created if absent.
                        if (Build.VERSION.SDK_INT >= 29) {// Android 10 的版本，目录/Documents
                            path = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                            String veldevioDir = path + "/veldevio";
                            // 判断文件夹是否存在，不存在就创建一个
                            File dir = new File(veldevioDir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            //判断数据库文件是否存在，存在就不用复制了
                            String DbPath = veldevioDir + "/" + name;
                            File dbFile = new File(DbPath);
                            // Copies only when the target is missing, so an existing target is
                            // never overwritten; the external veldevio source takes precedence
                            // over the internal one.
                            if (!dbFile.exists()) {
                                //判断konsung下是否有数据库，
                                if (tempErrorFile.exists()) {
                                    Log.d("greenDAO", "veldevio 下有数据库");
                                    //有数据库，复制数据库到Documents/konsung下，然后正常使用
                                    if (DatabaseFileUtils.copyDatabaseWithJournals(getBaseContext(), tempErrorFile, veldevioDir + "/" + name)) {
                                        Log.d("greenDAO", "veldevio 下是有数据库->复制成功");
                                    } else {//复制失败
                                        Log.d("greenDAO", "veldevio 下是有数据库->复制失败");
                                        // A failed copy switches path to the storage root, so the
                                        // final path below becomes root/veldevio/name, the same
                                        // file as tempPath, which is then used in place.
                                        path = Environment.getExternalStorageDirectory().getAbsolutePath();
                                    }
                                } else {
                                    //判断data/user下是不是有数据库
                                    if (mErrorFile.exists()) {
                                        Log.d("greenDAO", "data/user下有数据库");
                                        //有数据库，复制数据库到Documents/konsung下
                                        if (DatabaseFileUtils.copyDatabaseWithJournals(getBaseContext(), mErrorFile, veldevioDir + "/" + name)) {
                                            Log.d("greenDAO", "data/user下有数据库->复制成功");
                                        } else {//复制失败
                                            Log.d("greenDAO", "data/user下有数据库->复制失败");
                                            // Returned directly, skipping the directory and file
                                            // creation below.
                                            return mErrorFile;
                                        }
                                    } else {
                                        // No source exists: path stays on the Documents directory,
                                        // and the code below creates an empty file there.
                                        Log.d("greenDAO", "如果上面的数据库都不存在，就在新数据库路径下创建数据库");
                                        //创建成功那就返回新的路径 path值不变,
                                    }
                                }
                            }

                        } else if (Build.VERSION.SDK_INT >= 26) {// Android O 到 P 的版本
                            // API 26 to 28 repeat the same steps as the API 29 branch, with
                            // different log text.
                            Log.d("greenDAO", "Android O 到 P 的版本");
                            path = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                            String veldevioDir = path + "/veldevio";
                            // 判断文件夹是否存在，不存在就创建一个
                            File dir = new File(veldevioDir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }

                            //判断Documents/konsung文件夹下是不是有数据库
                            String DbPath = veldevioDir + "/" + name;
                            File tempFile = new File(DbPath);
                            if (!tempFile.exists()) {
                                //判断konsung文件夹下是不是有数据库
                                if (tempErrorFile.exists()) {
                                    Log.d("greenDAO", "Android O 到 P 的版本");
                                    Log.d("greenDAO", "veldevio 下有数据库");
                                    if (DatabaseFileUtils.copyDatabaseWithJournals(getBaseContext(), tempErrorFile, veldevioDir + "/" + name)) {
                                        Log.d("greenDAO", "veldevio/复制成功 = " + veldevioDir + "/" + name);
                                    } else {
                                        Log.d("greenDAO", "复制失败");
                                        // Same fallback as on API 29: the resolved file becomes
                                        // the external veldevio file itself.
                                        path = Environment.getExternalStorageDirectory().getAbsolutePath();
                                    }
                                } else {
                                    //判断data/user下是不是有数据库
                                    if (mErrorFile.exists()) {
                                        Log.d("greenDAO", "data/user 下有数据库");
                                        if (DatabaseFileUtils.copyDatabaseWithJournals(getBaseContext(), mErrorFile, veldevioDir + "/" + name)) {
                                            Log.d("greenDAO", "errorDBFile 复制成功 = " + veldevioDir + "/" + name);
                                        } else {
                                            Log.d("greenDAO", "复制失败");
                                            return mErrorFile;
                                        }
                                    } else {
                                        //使用了默认数据库路径
                                        Log.d("greenDAO", "使用了默认数据库路径");
                                    }
                                }
                            }

                        } else {
                            //获取存储卡的路径
                            path = Environment.getExternalStorageDirectory().getAbsolutePath();
                        }
                        // Every branch that did not return early meets here; below API 26, for
                        // example, path is the storage root, giving root/veldevio/name.
                        String stringBuffer = path + "/" + "veldevio" + "";
                        //数据库的路径
                        String dbPath = stringBuffer + "/" + name;
                        File dbDir = new File(stringBuffer);
                        if (!dbDir.exists()) {
                            dbDir.mkdirs();
                        }
                        Log.d("greenDAO", "DB path = " + dbPath);
                        File dbFile = new File(dbPath);
                        //判断文件是否存在，不存在就新创建一个
                        boolean isFileCreateSuccess = false;
                        // A missing file is created empty; if createNewFile returns false or
                        // throws IOException, the flag stays false.
                        if (!dbFile.exists()) {
                            try {
                                Log.d("SwiftRun", "文件不存在，重新创建");
                                isFileCreateSuccess = dbFile.createNewFile();//创建文件
                            } catch (IOException e) {
                                Log.d("greenDAO", "DB Create False : " + e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            //文件存在直接返回true
                            isFileCreateSuccess = true;
                        }
                        //如果没有获取dbFile，还是采用原来的方法
                        if (isFileCreateSuccess) {
                            Log.d("greenDAO", "数据库文件創建成功" + dbFile);
                            return dbFile;
                        } else {
                            Log.d("greenDAO", "数据库文件創建失败");
                            // Falls back to the wrapped context's default database path for name
                            // when the file could not be created.
                            return super.getDatabasePath(name);
                        }

                    }

                    // Both overloads ignore mode, factory and errorHandler and open the file
                    // returned by getDatabasePath with no cursor factory, so opens through this
                    // context land on the resolved path instead of the default one.
                    @Override
                    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                                               SQLiteDatabase.CursorFactory factory) {
                        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
                                getDatabasePath(name), null);
                        return result;
                    }

                    @Override
                    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                                               SQLiteDatabase.CursorFactory factory,
                                                               DatabaseErrorHandler errorHandler) {
                        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
                                getDatabasePath(name), null);
                        return result;
                    }


                };

                // Set before the helper is constructed and the database opened.
                MigrationHelper.DEBUG = false;
                UpgradeOpenHelper mHelper = new UpgradeOpenHelper(contextWrapper, "ks.db", null);
                // The logged db.getPath() shows which file was actually opened, for comparison
                // with the paths logged in getDatabasePath.
                android.database.sqlite.SQLiteDatabase db = mHelper.getWritableDatabase();
                Log.d("greenDAO", "数据库路径 = " + db.getPath());
                // Assigned only after a successful open, so a thrown exception leaves daoMaster
                // null.
                daoMaster = new OxygenDaoMaster(db);


            } catch (Exception e) {
                e.printStackTrace();
                Log.d("greenDAO", "获取DaoMaster 失败" + e.getLocalizedMessage());
            }
        }
        return daoMaster;
    }

    /**
     * Creates one session from the master on the first call and returns that same instance
     * afterwards; calls getDaoMaster first when no master is cached.
     */
    public static OxygenDaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


}
