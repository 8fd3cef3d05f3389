/*
 * Returns the phone's device identifier from TelephonyManager, or null when the telephony service
 * isn't available.
 */
package com.taldazo.csplus_app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {
	public static String getDeviceId(Context context) {
		String deviceId = null;
		
		TelephonyManager phone = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (phone != null) {
			deviceId = phone.getDeviceId();
		}
		
		return deviceId;
	}
}
