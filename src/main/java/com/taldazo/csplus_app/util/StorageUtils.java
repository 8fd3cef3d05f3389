/*
 * Checks whether external storage is mounted and reports its free bytes. The size query falls back
 * to 0 if it throws.
 */
package com.taldazo.csplus_app.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
	
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static long getAvailableExternalSize() {
		long availableSize = 0;
		
		try {
			StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long blockSize = fs.getBlockSize();
			long availableBlocks = fs.getAvailableBlocks();
			// The product is taken in long because blockSize is a long, e.g. 4096 × 1,000,000
			// blocks gives 4,096,000,000, beyond the int range.
			availableSize = availableBlocks * blockSize;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return availableSize;
	}
}
