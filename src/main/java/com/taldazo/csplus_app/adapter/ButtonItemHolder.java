/*
 * View holder that caches one list row's title, time, content, name, container and action-button
 * views, along with the ChatAdapter that created it.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ButtonItemHolder {	
	public TextView titleView;
	public TextView timeView;
	public TextView contentView;
	public TextView nameView;
	public LinearLayout container;
	public Button actionButton;

	final ChatAdapter owner;

	ButtonItemHolder(ChatAdapter owner) {
		this.owner = owner;
	}

}
