package com.taldazo.csplus_app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldazo.csplus_app.activity.TaldaZoFAQDetailActivity;
import com.taldazo.csplus_app.model.FAQModel;

/**
 * Opens TaldaZoFAQDetailActivity for one FAQ, passing its id under the key "id", which the
 * detail screen must read.
 */
class FAQModelClickListener implements View.OnClickListener {

	final FAQModel model;
	final FAQModelAdapter adapter;

	FAQModelClickListener(FAQModelAdapter adapter, FAQModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);

		intent.putExtra("id", model.id);
		intent.setClass(adapter.activity, TaldaZoFAQDetailActivity.class);
		adapter.activity.startActivity(intent);
	}
}
