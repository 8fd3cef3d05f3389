/*
 * Click listener that shows the stored text in MessageDialog when tapped, ignoring which view
 * fired the click.
 */
package com.taldazo.csplus_app.util;

import android.content.Context;
import android.view.View;

final class ContactTextListener implements View.OnClickListener {
	
	final Context context;
	final String text;
	
	ContactTextListener(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		MessageDialog.showMessageDialog(context, text);
	}
}
