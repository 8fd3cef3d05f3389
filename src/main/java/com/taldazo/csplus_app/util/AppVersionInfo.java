package com.taldazo.csplus_app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of the app, sent with every request.
 */
public class AppVersionInfo {

    /** The manifest's versionName, or "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
