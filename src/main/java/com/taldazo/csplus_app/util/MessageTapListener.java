package com.taldazo.csplus_app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Confirm of the message dialog that shows a customer's phone number: opens the dialer on it and
 * closes the dialog.
 */
final class MessageTapListener implements View.OnClickListener {

	final String message;
	final Context context;

	MessageTapListener(String message, Context context) {
		this.message = message;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message)));
		MessageDialog.dismissDialog();
	}
}
