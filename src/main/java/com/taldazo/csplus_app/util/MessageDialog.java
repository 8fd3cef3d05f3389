/*
 * Shows one shared message dialog from a layout with a message and confirm and cancel views. The
 * confirm view gets a MessageTapListener built from the same message and context. The cancel view
 * closes the dialog through DismissClickListener, and dismissDialog clears the shared reference so
 * the next call builds a new dialog.
 */
package com.taldazo.csplus_app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldazo.csplus_app.R;

public class MessageDialog {
	
	/**
	 * One dialog is shared and reused while it shows, until dismissDialog clears it. The static
	 * views below always point at the most recently shown layout.
	 */
	private static AlertDialog dialog;
	
	public static TextView confirmView;
	
	public static TextView cancelView;
	
	public static void showMessageDialog(Context context, String message) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(context).create();
		}
		
		Window window = dialog.getWindow();
		
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.CENTER;
		window.setAttributes(attributes);
		dialog.show();
		// The layout is set after show(), because AlertDialog creates its own content when first
		// shown.
		dialog.getWindow().setContentView(R.layout.dialog_message);
		
		confirmView = (TextView) dialog.getWindow().findViewById(R.id.text_view_confirm);
		cancelView = (TextView) dialog.getWindow().findViewById(R.id.text_view_cancel);
		TextView messageView = (TextView) dialog.getWindow().findViewById(R.id.text_view_message);
		
		messageView.setText(message);
		
		confirmView.setOnClickListener(new MessageTapListener(message, context));
		// Cancel only calls dismissDialog.
		cancelView.setOnClickListener(new DismissClickListener());
	}
	
	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
