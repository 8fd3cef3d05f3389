/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone; a time of 0 yields
 * null.
 */
package com.taldazo.csplus_app.util;

import java.text.Format;
import java.text.SimpleDateFormat;

public class TimeUtils {
	public static String formatTimestamp(long time) {
		String timeStamp = null;
		
		if (time != 0) {
			Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timeStamp = format.format(time);
		}
		
		return timeStamp;
	}
}
