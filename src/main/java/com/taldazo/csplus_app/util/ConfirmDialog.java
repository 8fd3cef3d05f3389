/*
 * Shows one shared confirm dialog from a layout with a message and two buttons, both wired to a
 * caller's listener. The button views are exposed statically so the listener can tell which one
 * was tapped, and dismissDialog closes the dialog and forgets it.
 */
package com.taldazo.csplus_app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldazo.csplus_app.R;

public class ConfirmDialog {
	
	private static AlertDialog dialog;
	
	public static TextView positiveView;
	
	public static TextView negativeView;
	
	public static void showConfirmDialog(Context context, View.OnClickListener listener, String message) {
		// A dialog that is still showing is reused, so a second call replaces its content in
		// place.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(context).create();
		}
		
		Window window = dialog.getWindow();
		
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.CENTER;
		window.setAttributes(attributes);
		dialog.show();
		// The custom layout is set after show(), because AlertDialog builds its own content view
		// when first shown and would overwrite an earlier one.
		dialog.getWindow().setContentView(R.layout.dialog_confirm);
		
		positiveView = (TextView) dialog.getWindow().findViewById(R.id.text_view_positive);
		negativeView = (TextView) dialog.getWindow().findViewById(R.id.text_view_negative);
		TextView messageView = (TextView) dialog.getWindow().findViewById(R.id.text_view_confirm_message);
		
		messageView.setText(message);
		
		// One listener serves both buttons; it should compare the clicked view with positiveView
		// or negativeView. No button closes the dialog itself.
		positiveView.setOnClickListener(listener);
		negativeView.setOnClickListener(listener);
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
