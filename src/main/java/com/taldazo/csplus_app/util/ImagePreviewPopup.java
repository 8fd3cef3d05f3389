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
import com.nostra13.universalimageloader.core.d_2;
import com.taldazo.csplus_app.R;

import java.io.File;

public class ImagePreviewPopup {
	/**
	 * Holds only the latest popup. dismissPopup acts on that one and keeps the reference.
	 */
	public static PopupWindow popupWindow;
	
	private static ImageView imageView;
	
	private static LinearLayout container;
	
	public static void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Inflates a new view and a new popup on every call, centred in the anchor's window.
	 */
	public static void showImagePreview(Activity activity, Bitmap bitmap, String url, View anchor) {
		View contentView = LinearLayout.inflate(activity, R.layout.dialog_image_preview, null);
		imageView = (ImageView) contentView.findViewById(R.id.image_view);
		container = (LinearLayout) contentView.findViewById(R.id.layout_preview_container);
		
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		
		// If both are given, the bitmap is set first and the URL load follows. Any exception here
		// is printed and the popup still shows.
		if (url != null) {
			try {
				File cacheDir = com.nostra13.universalimageloader.b.h.a(activity,
						Environment.getExternalStorageDirectory().getAbsolutePath());
				d_2 displayImageOptions = new com.nostra13.universalimageloader.core.f().a().a(ImageScaleType.EXACTLY)
						.a(Bitmap.Config.RGB_565).b();
						
				com.nostra13.universalimageloader.core.g loader = com.nostra13.universalimageloader.core.g.a();
				com.nostra13.universalimageloader.core.h imageloaderConfig = new com.nostra13.universalimageloader.core.j(activity)
						.a(displayImageOptions).a(new com.nostra13.universalimageloader.a.a.a.b(cacheDir))
						.a(new com.nostra13.universalimageloader.a.b.a.c()).a();
				loader.a(imageloaderConfig);
				loader.a(url, imageView, new ImageLoadListener());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		container.setOnClickListener(new PopupDismissListener());
 		// Full screen and not focusable.
 		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
 		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
