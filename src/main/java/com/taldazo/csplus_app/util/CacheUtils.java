/*
 * Measures and clears app storage. getFolderSize walks a directory tree and sums file lengths, and
 * formatSize turns the byte count into text with two decimals. getTotalCacheSize combines the
 * internal cache, the external cache when storage is mounted, and a fixed folder under external
 * storage. The clear methods route each location through deleteFilesIn, which empties a directory
 * but leaves the directory itself.
 */
package com.taldazo.csplus_app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
	
	/**
	 * A fixed folder at the root of external storage. Both the size total and callers of
	 * deleteFolder use it.
	 */
	public static final String cacheDirPath = Environment
			.getExternalStorageDirectory().toString() + "/kefujia/";

	/**
	 * return folder size
	 */
	public static long getFolderSize(File dir) {
		long size = 0;

		try {
			File[] list = dir.listFiles();
			// If listFiles returns null, the exception is caught and the size counted so far is
			// returned.
			for (int i = 0; i < list.length; i++) {
				if (list[i].isDirectory()) {
					// recursive calculate
					size = size + getFolderSize(list[i]);
				} else {
					size = size + list[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * format size
	 */
	public static String formatSize(double size) {
		String fileSizeString = null;

		// Zero or negative sizes give null, so an empty cache reports null and not "0Byte".
		if (size <= 0) {
			return null;
		}

		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			// Sizes below 1024 keep their raw double form, e.g. 512 becomes "512.0Byte".
			return size + "Byte";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal decimal = new BigDecimal(Double.toString(kiloByte));
			// A scale of 2 with rounding mode 4 (ROUND_HALF_UP) is used, e.g. 1536 bytes gives 1.5
			// KB and "1.50KB".
			return decimal.setScale(2, 4).toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal decimal = new BigDecimal(Double.toString(megaByte));
			return decimal.setScale(2, 4).toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal decimal = new BigDecimal(Double.toString(gigaByte));
			fileSizeString = decimal.setScale(2, 4).toPlainString() + "GB";
		} else {
			BigDecimal decimal = new BigDecimal(teraBytes);
			fileSizeString = decimal.setScale(2, 4).toPlainString() + "TB";
		}

		return fileSizeString;
	}

	public static String getTotalCacheSize(Context context) {
		long totalCacheSize = 0;

		File dir = context.getCacheDir();
		// Each source adds to one long byte total, which is formatted once at the end.
		totalCacheSize = getFolderSize(dir);

		// if external disk exists
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			totalCacheSize = totalCacheSize + getFolderSize(context.getExternalCacheDir());
		}

		File kefujiaDir = new File(cacheDirPath);
		if (kefujiaDir.exists()) {
			totalCacheSize = totalCacheSize + getFolderSize(kefujiaDir);
		}

		String total = formatSize(totalCacheSize);

		return total;
	}

	/**
	 * Only the contents are removed; the folder at folderPath stays.
	 */
	public static void deleteFolder(String folderPath) {
		File folder = new File(folderPath);

		deleteFilesIn(folder);
	}

	/**
	 * clear app cache
	 */
	public static boolean clearAllCache(Context context, String... paths) {
		// Wipes the internal cache, external cache, databases, shared preferences and files
		// directory in that order, then each extra path. The method returns true whatever any
		// delete did.
		clearInternalCache(context);
		clearExternalCache(context);
		clearDatabases(context);
		clearSharedPrefs(context);
		clearFilesDir(context);

		// customized path cache
		if (paths != null) {
			for (String path : paths) {
				deleteFolder(path);
			}
		}

		return true;
	}

	/**
	 * clear internal cache
	 */
	public static void clearInternalCache(Context context) {
		deleteFilesIn(context.getCacheDir());
	}

	/**
	 * Deletes every entry, emptying a subdirectory before File.delete removes it.
	 */
	private static void deleteFilesIn(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				deleteFilesIn(file);
				file.delete();
			}
		}
	}

	/**
	 * clear app databases files
	 */
	public static void clearDatabases(Context context) {
		// The path is built from the package name under /data/data, not taken from a Context
		// directory method.
		deleteFilesIn(new File("/data/data/" + context.getPackageName()
				+ "/databases"));
	}

	/**
	 * clear shared prefs
	 */
	public static void clearSharedPrefs(Context context) {
		deleteFilesIn(new File("/data/data/" + context.getPackageName()
				+ "/shared_prefs"));
	}

	/**
	 * clear app files
	 */
	public static void clearFilesDir(Context context) {
		deleteFilesIn(context.getFilesDir());
	}

	/**
	 * clear cache in external storage
	 */
	public static void clearExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteFilesIn(context.getExternalCacheDir());
		}
	}

}
