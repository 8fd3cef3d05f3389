/*
 * log takes a tag and a message and returns without writing anything.
 */
package com.taldazo.csplus_app.util;

public class LogUtils {
	
	public static void log(String tag, String msg) {
	}
}
