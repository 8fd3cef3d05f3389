/*
 * Worker thread body: fills the raw file until the flag clears, then converts it, so the WAV
 * exists once the join in PcmRecorder.releaseRecorder returns.
 */
package com.taldazo.csplus_app.voice;

class RecordingTask implements Runnable {
    final com.taldazo.csplus_app.voice.PcmRecorder pcmRecorder;
    
    RecordingTask(com.taldazo.csplus_app.voice.PcmRecorder pcmRecorder) {
        super();
        this.pcmRecorder = pcmRecorder;
    }
    
    @Override
    public void run() {
        this.pcmRecorder.recordToRawFile();
        this.pcmRecorder.convertToWav(com.taldazo.csplus_app.voice.PcmRecorder.rawFilePath, this.pcmRecorder.wavFilePath);
    }
}
