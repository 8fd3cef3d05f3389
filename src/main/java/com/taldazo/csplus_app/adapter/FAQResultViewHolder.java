/*
 * Caches the question TextView of one faq_item row for FAQResultAdapter and keeps a link back to
 * that adapter.
 */
package com.taldazo.csplus_app.adapter;

import android.widget.TextView;

class FAQResultViewHolder {
	
	final FAQResultAdapter adapter;

	public TextView questionView;

	FAQResultViewHolder(FAQResultAdapter adapter) {
		this.adapter = adapter;
	}
}
