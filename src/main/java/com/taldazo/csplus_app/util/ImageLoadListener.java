/*
 * Universal Image Loader callback that acts only on failure, logging the fail reason; start,
 * completion and cancellation are ignored.
 */
package com.taldazo.csplus_app.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

final class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	@Override
	public void onLoadingStarted(String url, View view) {
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason failReason) {
		Log.e("", failReason + "");
	}

	@Override
	public void onLoadingCancelled(String url, View view) {
	}
}
