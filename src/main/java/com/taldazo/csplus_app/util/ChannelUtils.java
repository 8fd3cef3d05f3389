/*
 * Reads the UMENG_CHANNEL value from the application's manifest meta-data. It returns an empty
 * string if the package lookup fails, and null when the key is absent.
 */
package com.taldazo.csplus_app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ChannelUtils {
	
	public static String getChannelName(Context context) {
		String channelName = "";
		
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			channelName = info.metaData.getString("UMENG_CHANNEL");
			Log.d("ChannelUtil", " channel == " + channelName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return channelName;
	}
}
