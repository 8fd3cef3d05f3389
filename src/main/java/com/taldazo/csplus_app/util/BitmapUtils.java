/*
 * Shrinks bitmaps in two ways. decodeSampledBitmap reads a file's bounds first, picks a
 * power-of-two sample size from them and then decodes at that reduced size. compressBitmap
 * re-encodes an image as JPEG at falling quality and decodes the result, which cuts data size but
 * not pixel dimensions.
 */
package com.taldazo.csplus_app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {
	
	/**
	 * Doubles the factor while both halved sides, divided by it, still exceed the request. For
	 * 4000x3000 and 500x500: 2000/1 and 1500/1 both exceed 500, giving 2; at 2, 1000 and 750
	 * exceed 500, giving 4; at 4, 2000/4 is 500, which is not above, so the loop stops at 4. The
	 * decode is 1000x750, and neither side falls below the request.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		
		return inSampleSize;
	}
	
	public static Bitmap compressBitmap(Bitmap image) {  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // lower the JPEG quality until the data is at most 100 KB, or quality 0 is reached
        while (baos.toByteArray().length / 1024 > 100 && quality > 0) {
            baos.reset();
            quality = quality - 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The decoded bitmap carries JPEG artifacts at the final quality but keeps the source
        // width and height.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        
        return bitmap;
	}
	
	public static Bitmap decodeSampledBitmap(String pathName, int width, int height) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		
		// In this pass only outWidth and outHeight are filled and no pixels are allocated, so
		// calculateInSampleSize can run before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		
		return BitmapFactory.decodeFile(pathName, options);
	}
}
