/*
 * Posts each toast to the main looper, so showToast can be called from any thread. Null or empty
 * text is dropped. The package-visible toast field is shared with ToastRunnable.
 */
package com.taldazo.csplus_app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
	static Toast toast;
	
	public static void showToast(Context context, String text) {
		if (!TextUtils.isEmpty(text)) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new ToastRunnable(context, text));
		}
	}
}
