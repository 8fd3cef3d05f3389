package com.taldazo.csplus_app;

import com.taldazo.csplus_app.util.CacheUtils;

/**
 * The app's storage root on the device, under the four names its callers use. It ends with a
 * separator, so both root + "temp/voice" and root + "/image/" name a folder inside it.
 */
public class AppConfig {
    public static final String rootPath = CacheUtils.cacheDirPath;
    public static final String basePath = rootPath;
    public static final String rootDir = rootPath;
    public static final String storagePath = rootPath;
}
