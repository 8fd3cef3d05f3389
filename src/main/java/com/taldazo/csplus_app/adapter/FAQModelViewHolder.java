/*
 * Caches the question TextView of one faq_item row and keeps a link back to the adapter that
 * created it.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.TextView;

class FAQModelViewHolder {
	
	final FAQModelAdapter adapter;

	public TextView questionView;

	FAQModelViewHolder(FAQModelAdapter adapter) {
		this.adapter = adapter;
	}
}
