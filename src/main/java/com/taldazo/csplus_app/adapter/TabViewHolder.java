/*
 * Caches the title TextView of one tab_title_item row and keeps a link back to its adapter.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.TextView;

class TabViewHolder {
	
	final TabTitleAdapter adapter;

	public TextView titleView;

	TabViewHolder(TabTitleAdapter adapter) {
		this.adapter = adapter;
	}
}
