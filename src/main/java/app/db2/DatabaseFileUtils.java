/*
 * Copies a SQLite database file together with its -shm and -wal companions to a destination path,
 * and picks a storage directory with fallbacks. copyDatabaseWithJournals calls the private
 * copyFile once per file. copyFile opens the source as a file Uri through the ContentResolver and
 * streams it into the destination.
 */
package app.db2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.ks.kshealthmon.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class DatabaseFileUtils {
  /**
   * Returns true only after the whole file is written; a missing source, FileNotFoundException or
   * IOException gives false. FileOutputStream truncates an existing destination, and
   * try-with-resources closes all three streams.
   */
  private static boolean copyFile(Context context, File srcFile, String destPath) {
    try {
      //srcFile不存在直接返回false
      if (!srcFile.exists()) {
        return false;
      }
      Uri srcUri = Uri.fromFile(srcFile);

      ContentResolver resolver = context.getContentResolver();
      try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(srcUri, "r");
           FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
           FileOutputStream fos = new FileOutputStream(destPath)) {
        // Copies in 1024-byte chunks until read returns -1; a 3000-byte file takes reads of 1024,
        // 1024 and 952 bytes.
        byte[] buf = new byte[1024];
        int len = 0;
        while (-1 != (len = fis.read(buf))) {
          fos.write(buf, 0, len);
        }
        return true;
      }
    } catch (FileNotFoundException e) {
      Log.d("greenDAO", e.getMessage());
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
      Log.d("greenDAO", e.getMessage());
    }
    return false;
  }

  /**
   * The companions are copied before the main file and their results are only logged, so a
   * database without a WAL file still copies; the return value reflects the main file alone.
   */
  public static boolean copyDatabaseWithJournals(Context context, File dbPath, String destPath) {

    //复制SHM
    String srcFilePath = dbPath.getPath() + "-shm";
    String shmPath = destPath + "-shm";
    File errorDBFile = new File(srcFilePath);
    boolean isShmSuccess = copyFile(context, errorDBFile, shmPath);
    Log.d("greenDAO", "复制SHM结果 " + isShmSuccess);

    //复制WAL
    String srcFilePath1 = dbPath.getPath() + "-wal";
    String walPath = destPath + "-wal";
    File tempErrorFile1 = new File(srcFilePath1);
    boolean isWalSuccess = copyFile(context, tempErrorFile1, walPath);
    Log.d("greenDAO", "复制WAL结果 " + isWalSuccess);

    //复制主数据库
    return copyFile(context, dbPath, destPath);
  }

  /**
   * 获取存储卡目录
   *
   * @return 目录路径
   */
  public static String getStorageDirectory() {
    // Order: the app's external files directory when media is mounted, then the external cache
    // directory, then the internal files directory, which is also the result for unmounted media
    // or any exception.
    try {
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        File externalFilesDir = BaseApplication.getAppContext().getExternalFilesDir(null);
        if (externalFilesDir == null) {
          //外部存储器不可用
          externalFilesDir = BaseApplication.getAppContext().getExternalCacheDir();
          if (externalFilesDir != null) {
            return externalFilesDir.getAbsolutePath();
          } else {
            return BaseApplication.getAppContext().getFilesDir().getAbsolutePath();
          }
        } else {
          return externalFilesDir.getAbsolutePath();
        }
      } else {
        return BaseApplication.getAppContext().getFilesDir().getAbsolutePath();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return BaseApplication.getAppContext().getFilesDir().getAbsolutePath();
    }
  }
}
