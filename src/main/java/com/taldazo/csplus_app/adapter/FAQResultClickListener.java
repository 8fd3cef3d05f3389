/*
 * Opens TaldaZoFAQDetailActivity for one search result, starting it from the adapter's activity.
 */
package com.taldazo.csplus_app.adapter;

import android.content.Intent;
import android.view.View;

import com.taldazo.csplus_app.activity.TaldaZoFAQDetailActivity;
import com.taldazo.csplus_app.api.faq.FAQResultResponse;

class FAQResultClickListener implements View.OnClickListener {

	final FAQResultResponse response;
	final FAQResultAdapter adapter;

	FAQResultClickListener(FAQResultAdapter adapter, FAQResultResponse response) {
		this.adapter = adapter;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Uses the same "id" extra key as FAQModelClickListener, so both lists open the detail
		// screen the same way.
		intent.putExtra("id", response.id);
		intent.setClass(adapter.activity, TaldaZoFAQDetailActivity.class);
		adapter.activity.startActivity(intent);
	}
}
