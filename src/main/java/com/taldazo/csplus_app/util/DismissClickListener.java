/*
 * Click listener that closes the shared MessageDialog, whichever view was tapped.
 */
package com.taldazo.csplus_app.util;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		MessageDialog.dismissDialog();
	}
}
