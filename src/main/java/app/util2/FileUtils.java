package app.util2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The app's file helpers: the image folder, the cache size shown on the storage page, MD5 checks
 * of downloads, copies and deletes.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The folder cropped images go to, with a trailing separator. */
    public static String getImageDir(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Deletes path: a file, or the files in a folder whose names end with suffix ("" for all) and
     * then the folder when it is left empty.
     */
    public static void deleteFiles(Context context, String path, String suffix) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (suffix == null || child.getName().endsWith(suffix)) {
                        deleteFiles(context, child.getPath(), suffix);
                    }
                }
            }
            String[] left = file.list();
            if (left == null || left.length == 0) {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    /** The size of the app's internal and external caches, as "12.3MB", "512KB" or "0B". */
    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
    }

    private static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /** The file's MD5 as lower-case hex; "" when it can't be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return app.ble.scan.ByteUtils.toHexString(digest.digest()).toLowerCase(Locale.US);
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Copies file to targetPath, making its folder; false when the copy fails. */
    public static boolean copyFileTo(Context context, File file, String targetPath) {
        File target = new File(targetPath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
