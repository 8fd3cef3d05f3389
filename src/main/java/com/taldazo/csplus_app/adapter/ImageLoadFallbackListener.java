/*
 * Universal Image Loader callback that reacts only to failure, switching the target ImageView to
 * the broken-image drawable. Start, cancel and completion are ignored, leaving the loader's own
 * result in place.
 */
package com.taldazo.csplus_app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.taldazo.csplus_app.R;

class ImageLoadFallbackListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ChatAdapter owner;
    final ImageView imageView;

    ImageLoadFallbackListener(ChatAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // Uses the ImageView captured at construction rather than the callback's view argument.
        imageView.setImageResource(R.drawable.broken_image);
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
    }
}
