package com.taldazo.csplus_app.adapter;

import android.view.View;

import com.taldazo.csplus_app.fragment.FaqFragment;

/**
 * Calls FaqFragment.dismissPopup first and then selects this title's page; position is fixed when the
 * row is bound.
 */
class TabClickListener implements android.view.View.OnClickListener {

	final int position;
	private final TabTitleAdapter adapter;

	TabClickListener(TabTitleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FaqFragment.dismissPopup();

		adapter.tabIndicator.setCurrentItem(position);
	}
}
