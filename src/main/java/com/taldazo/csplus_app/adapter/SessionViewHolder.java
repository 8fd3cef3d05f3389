/*
 * Caches the content, name and time TextViews and the bottom divider of one session_item row, with
 * a link back to its adapter.
 */
package com.taldazo.csplus_app.adapter;

import android.view.View;
import android.widget.TextView;

class SessionViewHolder {

	final SessionListAdapter2 adapter;

	TextView titleView;
	TextView nameView;
	TextView timeView;

	View divider;

	SessionViewHolder(SessionListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
