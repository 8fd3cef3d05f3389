/*
 * Builds timestamped file paths under AppConfig.storagePath for PcmRecorder and checks external
 * storage. createRawPath and createWavPath each create their directory when it is missing and name
 * the file with the current milliseconds, so calls made in different milliseconds get different
 * names.
 */
package com.taldazo.csplus_app.voice;

public class AudioFiles {
    /**
     * Last WAV path handed out by createWavPath; empty until the first call.
     */
    public static String currentRecordingPath;
    
    static {
        com.taldazo.csplus_app.voice.AudioFiles.currentRecordingPath = "";
    }
    
    public static String createRawPath() {
        String dirPath = new StringBuilder().append(com.taldazo.csplus_app.AppConfig.storagePath).append("/temp/voice").toString();
        java.io.File dir = new java.io.File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new StringBuilder().append(dirPath).append("/").append(System.currentTimeMillis()).append("RawAudio.raw").toString();
    }
    
    public static String createWavPath(android.content.Context context) {
        String dirPath = new StringBuilder().append(com.taldazo.csplus_app.AppConfig.storagePath).append("temp/voice").toString();
        java.io.File dir = new java.io.File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = new StringBuilder().append(dirPath).append("/").append(System.currentTimeMillis()).append("recorder.wav").toString();
        com.taldazo.csplus_app.voice.AudioFiles.currentRecordingPath = path;
        android.util.Log.i("AudioFileFunc", new StringBuilder().append("录音路径：").append(path).toString());
        return path;
    }
    
    /**
     * True only for the exact MEDIA_MOUNTED state, so read-only or removed storage counts as
     * absent and PcmRecorder.startRecording returns 1001.
     */
    public static boolean isSdCardMounted() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }
}
