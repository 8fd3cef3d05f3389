/*
 * Runs on the main looper and shows one shared short toast. It creates ToastUtils.toast on first
 * use and afterwards reuses it with the new text, so a new message replaces the one on screen.
 */
package com.taldazo.csplus_app.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	
	final Context context;
	
	final String text;
	
	ToastRunnable(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void run() {
		if (ToastUtils.toast == null) {
			ToastUtils.toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			ToastUtils.toast.setText(text);
			ToastUtils.toast.setDuration(Toast.LENGTH_SHORT);
		}
		ToastUtils.toast.show();
	}
	
}
