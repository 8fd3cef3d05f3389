/*
 * Reports the recorder's input level as message 3 every 100 ms while the shared recording flag is
 * set.
 */
package com.taldazo.csplus_app.voice;

import java.util.TimerTask;

class AmplitudeTask extends TimerTask {
    final AmrRecorder recorder;

    AmplitudeTask(AmrRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if(AmrRecorder.recording) {
            // getMaxAmplitude returns 0 to 32767, so this scales the level to 0–13, one
            // levelDrawables index each; 16384 gives 6.
            this.recorder.sendMessage(3, Integer.valueOf(this.recorder.recorder.getMaxAmplitude() * 13 / 0x7fff));
        }
    }
}
