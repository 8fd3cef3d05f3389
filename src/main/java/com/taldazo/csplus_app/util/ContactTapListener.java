/*
 * Click listener that opens MessageDialog with the text captured at creation, whichever view was
 * clicked.
 */
package com.taldazo.csplus_app.util;

import android.content.Context;
import android.view.View;

final class ContactTapListener implements View.OnClickListener {
	
	final Context context;
	final String text;
	
	ContactTapListener(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		MessageDialog.showMessageDialog(context, text);
	}
}
