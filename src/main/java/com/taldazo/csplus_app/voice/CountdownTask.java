/*
 * Counts elapsed seconds once a second while the shared flag is set, warns the UI in the final ten
 * seconds and stops capture at the limit.
 */
package com.taldazo.csplus_app.voice;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final AmrRecorder recorder;

    CountdownTask(AmrRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if(AmrRecorder.recording) {
            ++this.recorder.elapsedSeconds;
            int remaining = this.recorder.maxSeconds - this.recorder.elapsedSeconds;
            // With maxSeconds 60, elapsed 50 gives remaining 10, so message 4 carries 10 down to 0
            // as resultDrawables indexes; at 0 message 2 follows the stop.
            if(remaining <= 10) {
                this.recorder.sendMessage(4, Integer.valueOf(remaining));
            }

            if(remaining == 0) {
                this.recorder.stopCapture();
                this.recorder.sendMessage(2, Integer.valueOf(remaining));
            }
        }
    }
}
