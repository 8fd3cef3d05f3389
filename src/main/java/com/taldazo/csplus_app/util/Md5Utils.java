/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex, or returns null if the
 * encoding or algorithm is unavailable.
 */
package com.taldazo.csplus_app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	
	public static String md5(String data) {
		String result = null;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(data.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Masking turns the signed byte into 0 to 255, e.g. -1 becomes 255 and then "ff".
				// Values below 0x10 get a leading zero, e.g. 0x0a gives "0a", so the result is
				// always 32 characters.
				if ((b & 0xFF) < 0x10) {
					hex.append("0");
				}
				hex.append(Integer.toHexString(b & 0xFF));
			}
			result = hex.toString();
		} catch (UnsupportedEncodingException  e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}
	
}
