package com.taldazo.csplus_app.util;

import android.view.View;

/**
 * Closes the image preview when it is tapped.
 */
final class PopupDismissListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		ImagePreviewPopup.dismissPopup();
	}
}
