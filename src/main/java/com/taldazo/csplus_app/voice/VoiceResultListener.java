/*
 * Receives a finished recording's length in whole seconds, its file path and its file name.
 */
package com.taldazo.csplus_app.voice;

public interface VoiceResultListener {
    void onRecordResult(int seconds, String filePath, String fileName);
}
