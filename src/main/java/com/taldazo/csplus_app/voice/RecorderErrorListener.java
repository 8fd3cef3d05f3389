/*
 * Handles a MediaRecorder error by sending -1 to the UI handler and nulling the recorder field, so
 * the stop methods skip the release and stopAndGetElapsed returns 0.
 */
package com.taldazo.csplus_app.voice;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final AmrRecorder recorder;

    RecorderErrorListener(AmrRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        this.recorder.sendMessage(-1, null);
        this.recorder.recorder = null;
    }
}
