/*
 * Load listener for a chat image that hides the progress bar on cancel, failure or success. On
 * failure it shows the broken-image drawable. On success it fits the image view to half the screen
 * width, with the height derived from the stored height-to-width ratio.
 */
package com.taldazo.csplus_app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.taldazo.csplus_app.R;

class ScaledImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ChatAdapter owner;
    final ImageItemHolder holder;
    final ViewGroup.LayoutParams params;
    final double ratio;

    ScaledImageLoadListener(ChatAdapter owner, ImageItemHolder holder, ViewGroup.LayoutParams params, double ratio) {
        this.owner = owner;
        this.holder = holder;
        this.params = params;
        this.ratio = ratio;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        holder.imageProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        holder.imageView.setImageResource(R.drawable.broken_image);
        holder.imageProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // scale the height to retain ratio
        holder.imageProgress.setVisibility(View.GONE);
        // Reuses and mutates the LayoutParams passed in, then reapplies them; the delivered
        // bitmap's dimensions are ignored.
        params.width = owner.halfScreenWidth;
        // Example: ratio 1.5 at halfScreenWidth 360 gives a height of 540; for fractional products
        // the int cast drops the remainder, so 1.25 × 361 = 451.25 becomes 451.
        params.height = (int) (ratio * owner.halfScreenWidth);
        holder.imageView.setLayoutParams(params);
    }
}
