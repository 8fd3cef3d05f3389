/*
 * Keeps a static reference to the running Application, initializes the JPush SDK when the process
 * starts, and caches the push registration id in a static field that the push receiver also
 * overwrites.
 */
package com.taldazo.csplus_app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

/**
 * 
 * The Application class for this app.
 * 
 */
public class CsplusAppApplication extends Application {
	private static Application instance;

	public static boolean recordingPlaying = false;

	public static Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		JPushInterface.init(this);
		registrationId = JPushInterface.getRegistrationID(this);
	}

	public static String registrationId;
}
