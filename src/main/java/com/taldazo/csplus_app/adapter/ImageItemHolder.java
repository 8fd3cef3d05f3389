/*
 * View holder for an image chat row. It caches the row's layouts, avatar, image, texts, status,
 * two progress bars and action button. ImageSizeLoadListener and ScaledImageLoadListener use its
 * image view and image progress bar.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ImageItemHolder {
	public LinearLayout footerLayout;
	public LinearLayout bodyLayout;
	public ImageView avatarView;
	public ImageView imageView;
	public LinearLayout imageContainer;
	public TextView nameView;
	public TextView timeView;
	public TextView captionView;
	public TextView statusView;
	public ProgressBar progressBar;
	public ProgressBar imageProgress;

	public Button actionButton;
	public TextView titleView;

	final ChatAdapter owner;

	ImageItemHolder(ChatAdapter owner) {
		this.owner = owner;
	}
}
