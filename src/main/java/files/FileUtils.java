/*
 * Static helpers for Android file work: choosing a cache directory, reading files or streams into
 * byte arrays, creating directories and deleting files or whole trees. getDiskCacheDir tries the
 * external cache first, through getExternalCacheDir, which may build and create an
 * Android/data/<package>/cache path, and then falls back to the internal cache. readFileBytes
 * opens a FileInputStream and hands it to readStream with close set, so both read paths share one
 * copy loop. deleteFile picks deleteSingleFile or the recursive deleteDirectory, which calls
 * deleteSingleFile for each regular file. Failures are swallowed and reported as null or false
 * instead of being thrown.
 */
package files;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.log.Logger2;

/**
 * Android文件（目录）操作的辅助类。
 */
public abstract class FileUtils {

	/**
	 * 获得文件存放地址。
	 * @param context 上下文对象
	 * @param preferExternal true表示优先存放在SDCard, false表示不存放在SDCard
	 * @return File(文件路径)
	 */
	public static File getDiskCacheDir(final Context context, final boolean preferExternal) {
		// Either caught error below leaves the state empty, which never equals MEDIA_MOUNTED, so
		// the external directory is then skipped.
		String externalStorageState;
		try {
			externalStorageState = Environment.getExternalStorageState();
		} catch (final NullPointerException e) { // 这条可以不用考虑
			externalStorageState = "";
		} catch (final IncompatibleClassChangeError e) {
			externalStorageState = "";
		}
		File appCacheDir = null;
		// External storage is used only when the caller asks for it and the volume is mounted;
		// getExternalCacheDir may still return null, which drops to the internal cache below.
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			appCacheDir = getExternalCacheDir(context);
		}
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		// Last resort when getCacheDir returns null: the path is assembled by hand from the
		// package name and is neither checked nor created.
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}
	

	/**
	 * 是否有读写SDCard的权限
	 * @param context 上下文对象
	 * @return true表示有权限
	 */
	public static boolean hasExternalStoragePermission(Context context) {
		// checkCallingOrSelfPermission grants if either the calling process of an IPC or this app
		// itself holds the permission.
		int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		return perm == PackageManager.PERMISSION_GRANTED;
	}
	
	public static boolean fileExists(String path) {
		// Null and empty paths both count as missing, without touching the file system.
		if(TextUtils.isEmpty(path))
			return false;
		else
			return new File(path).exists();
	}
	
	/**
	 * 读取文件 字节数组
	 * @param file 读取字节数组的文件
	 * @return byte[]
	 */
	public static byte[] readFileBytes(final File file) {
		byte[] fileContents = null;
		// A null or missing file yields null, and so does any exception while opening or reading,
		// because fileContents is only set from readStream's return value.
		if (file != null && file.exists()) {
			FileInputStream is = null;
			try {
				is = new FileInputStream(file);
				fileContents = readStream(is, true);
			} catch (final Exception e) {
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
				}
			}
		}
		return fileContents;
	}

	/**
	 * 读取输入流 到字节数组
	 * @param in 输入流
	 * @param close true 关闭输入流  false不关闭输入流
	 * @return byte[]
	 */
	public static byte[] readStream(final InputStream in, final boolean close) {
		if (in == null) {
			return null;
		}
		byte[] contents = null;
		// Reads in 8 KB chunks; write uses readByte, the count actually read, so a short final
		// read of, say, 100 bytes copies only those 100 bytes.
		final byte[] buff = new byte[1024 * 8];
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			int readByte;
			while ((readByte = in.read(buff)) != -1) {
				out.write(buff, 0, readByte);
			}
			// Only reached after read returns -1 at end of stream; any exception leaves contents
			// null, so partial data is never returned.
			contents = out.toByteArray();
		} catch (final Exception e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (final IOException e) {
			}
			// The input stream is closed only when close is true, so a caller passing false keeps
			// ownership of it, even after an error.
			try {
				if (close && in != null)
					in.close();
			} catch (final IOException e) {
			}
		}
		return contents;
	}

	/**
	 * 获取存放缓存文件的目录。
	 * <br>如果存在权限问题或无法创建目录，则会直接返回null。
	 * @param context 上下文对象
	 * @return 存放缓存文件的目录，返回null表示不能获取。
	 */
	public static File getExternalCacheDir(Context context) {
		if (context == null) {
			return null;
		}

		// getExternalCacheDir can return null; the manual Android/data/<package>/cache path is
		// built only if write permission to external storage is held.
		File appCacheDir = context.getExternalCacheDir();
		if (appCacheDir == null && hasExternalStoragePermission(context)) {
			File externalStorageDir = Environment.getExternalStorageDirectory();
			// Android/data
			File androidPath = new File(externalStorageDir, "Android");
			File dataPath = new File(androidPath, "data");

			// Android/data/packageName
			File pkgPath = new File(dataPath, context.getPackageName());
			// cache
			appCacheDir = new File(pkgPath, "cache");
		}

		if (appCacheDir == null) {
			return null;
		}
		// The .nomedia marker is written only when the directory is freshly created; if mkdirs
		// fails the method returns null, but a failed marker is only logged and the directory is
		// still returned.
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				Logger2.warn("", "Unable to create external cache directory");
				return null;
			}
			try {
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (Exception e) {
				Logger2.infoWithThrowable("", "Can't create \".nomedia\" file in application external cache directory", e);
			}
		}
		return appCacheDir;
	}

	/**
	 * 读取文件字节
	 * @param filePath 文件路径
	 * @return byte[]
	 */
	public static byte[] readFileBytes(String filePath) {
		// A null path gives null; otherwise the rules of the File overload apply.
		if (filePath == null)
			return null;
		return readFileBytes(new File(filePath));
	}

	/**
	 * 创建文件夹
	 * @param path 路径 （绝对路径）
	 * @return true: 创建成功  或者文件夹已经存在    false:创建失败
	 */
	public static boolean makeDirs(String path) {
		if(path == null || path.length() <= 0){
			return false;
		}
		File f = new File(path);
		// Any existing entry at path returns true without calling mkdirs; mkdirs also creates
		// missing parent directories.
		if (f.exists()) {
			return true;
		}
		return f.mkdirs();
	}

	/** 删除文件
	 * @param sourceFilePath 源文件的路径
	 */
	public static void deleteFile(String sourceFilePath){
		if(sourceFilePath == null){
			Logger2.debug("FileUtils","sourceFilePath is null");
			return;
		}
		// A directory is removed together with its contents; exceptions are printed and swallowed,
		// so the caller gets no success signal.
		try {
			File file = new File(sourceFilePath);
			if (file.exists()) {
				if(file.isDirectory()){
					deleteDirectory(sourceFilePath);
				}else{
					deleteSingleFile(sourceFilePath);
				}
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * 删除单个文件
	 * @param filePath 被删除文件的文件名
	 * @return true: 单个文件删除成功 ,false: 单个文件删除失败
	 */
	private static boolean deleteSingleFile(String filePath) {
		if(filePath == null){
			Logger2.debug("FileUtils","filePath is null");
			return false;
		}
		try {
			File file = new File(filePath);
			// Directories and missing paths return false, so only entries that are regular files
			// are deleted here.
			if (file.exists() && file.isFile()) {
				return file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 删除目录以及目录下的文件
	 * @param filePath 被删除目录的文件路径
	 * @return true:目录删除成功       false：目录删除失败
	 */
	private static boolean deleteDirectory(String filePath) {
		boolean flag = false;
		//如果filePath不以文件分隔符结尾，自动添加文件分隔符
		if (!filePath.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}
		File dirFile = new File(filePath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		flag = true;
		// listFiles returns null on an I/O error, and that is treated as failure.
		File[] files = dirFile.listFiles();
		if (files == null) {
			return false;
		}
		//遍历删除文件夹下的所有文件(包括子目录)
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				//删除子文件
				flag = deleteSingleFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} else {
				//删除子目录
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag) {
			return false;
		}
		//删除当前空目录
		return dirFile.delete();
	}




	private static final String[] IMAGE_EXTENSIONS = new String[] {
			"png", "gif", "jpg", "ico",
			"tiff", "tif", "bmp", "dib",
			"jfif", "jpe", "jpeg",
	};
	
}
