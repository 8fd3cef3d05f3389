package com.taldazo.csplus_app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldazo.csplus_app.R;

public class OptionDialog {
	
	private static AlertDialog dialog;
	
	public static TextView firstView;
	
	public static TextView secondView;
	
	/**
	 * The shared dialog is built anew unless one still shows. The listener gets both options and can
	 * compare the clicked view with firstView or secondView. Nothing here closes it on a click, so
	 * call dismissDialog.
	 */
	public static void showOptionDialog(Activity activity, View.OnClickListener listener) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(activity).create();
		}
		
		Window window = dialog.getWindow();
		
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.CENTER;
		window.setAttributes(attributes);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_option);
		
		firstView = (TextView) dialog.getWindow().findViewById(R.id.text_view_first);
		secondView = (TextView) dialog.getWindow().findViewById(R.id.text_view_second);
		
		firstView.setOnClickListener(listener);
		secondView.setOnClickListener(listener);
	}
	
	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
