package com.taldazo.csplus_app.download;

import com.taldazo.csplus_app.AppConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared state of the recording downloads, each map keyed by the recording's URL.
 */
public class DownloadConfig {
    /** Where recordings are saved; file names are appended directly. */
    public static final String downloadDir = AppConfig.rootDir + "download/";
    /** 0 start, 1 downloading, 2 paused, 3 done. */
    public static final Map<String, Integer> states = new ConcurrentHashMap<String, Integer>();
    public static final Map<String, Integer> completeSizes = new ConcurrentHashMap<String, Integer>();
    public static final Map<String, Integer> totalSizes = new ConcurrentHashMap<String, Integer>();
    public static final Map<String, Object> tasks = new ConcurrentHashMap<String, Object>();
}
