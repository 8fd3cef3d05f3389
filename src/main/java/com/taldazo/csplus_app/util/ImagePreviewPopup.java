/*
 * Shows one image full screen in a popup window. A given bitmap is shown at once. A given URL is
 * then loaded into the same ImageView through the Universal Image Loader singleton, set up with a
 * memory cache and an unlimited disk cache. The last popup is kept statically so dismissPopup can
 * close it.
 */
package com.taldazo.csplus_app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.taldazo.csplus_app.R;

import java.io.File;

public class ImagePreviewPopup {
	public static PopupWindow popupWindow;
	
	private static ImageView imageView;
	
	private static LinearLayout container;
	
	/**
	 * Closes only the most recent popup, since each show replaces the static reference.
	 */
	public static void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	public static void showImagePreview(Activity activity, Bitmap bitmap, String url, View anchor) {
		View contentView = LinearLayout.inflate(activity, R.layout.dialog_image_preview, null);
		imageView = (ImageView) contentView.findViewById(R.id.image_view);
		container = (LinearLayout) contentView.findViewById(R.id.layout_preview_container);
		
		// A null bitmap leaves the layout's own image in place until any URL load finishes.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		
		if (url != null) {
			try {
				File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(activity,
						Environment.getExternalStorageDirectory().getAbsolutePath());
				// RGB_565 stores two bytes per pixel, and EXACTLY scales the image to the target
				// view size.
				DisplayImageOptions displayImageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory().imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
						
				com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
				com.nostra13.universalimageloader.core.ImageLoaderConfiguration imageloaderConfig = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(activity)
						.defaultDisplayImageOptions(displayImageOptions).discCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
						.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).build();
				// The loader configuration is passed to the shared singleton on every call, before
				// displayImage.
				loader.init(imageloaderConfig);
				loader.displayImage(url, imageView, new ImageLoadListener());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		container.setOnClickListener(new PopupDismissListener());
 		// The popup fills the screen, is not focusable, and is centred on the anchor's window.
 		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
 		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
