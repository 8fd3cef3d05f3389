/*
 * View holder for a text-and-image row. It caches four layouts, the badge, avatar and image views,
 * and the title, content, time, name and status texts.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TextImageHolder {
	LinearLayout leftLayout;
	LinearLayout bottomLayout;
	LinearLayout topLayout;
	LinearLayout rightLayout;
	
	ImageView badgeView;
	ImageView avatarView;
	ImageView imageView;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	TextView nameView;
	TextView statusView;
}
