/*
 * Caches the name TextView of one appdetail_item row so getView need not look it up again.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.TextView;

public class AppDetailViewHolder {
		TextView nameView; 
}
