/*
 * Runs one hold-to-talk recording: the constructor builds and prepares a MediaRecorder for a
 * timestamp-named .amr file, starts capture on the shared PcmRecorder and schedules two timer
 * tasks. AmplitudeTask and CountdownTask report through sendMessage to the caller's Handler, and
 * CountdownTask ends capture at the time limit. The static recording flag and activeRecorder are
 * shared by all instances, so a new recording whose prepare succeeded stops an earlier one, and
 * the timer tasks check that single flag. stopAndGetElapsed and stopRecording both end capture and
 * release the recorder; only the first returns the length.
 */
package com.taldazo.csplus_app.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.taldazo.csplus_app.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class AmrRecorder {
    /**
     * The instance whose capture is running, so that the next constructor can stop it.
     */
    private static AmrRecorder activeRecorder;
    private Context context;
    /**
     * Whole seconds counted by CountdownTask; a release before the first tick leaves 0, which
     * VoiceInputButton treats as too short.
     */
    public int elapsedSeconds;
    public String fileName;
    private Handler handler;
    int maxSeconds;
    private File outputFile;
    private PcmRecorder pcmRecorder;
    /**
     * Null after a failed prepare, a recorder error or a stop; every method that checks it reads
     * null as nothing to do.
     */
    MediaRecorder recorder;
    static boolean recording;
    private Timer timer;

    static {
        activeRecorder = null;
        recording = false;
    }

    public AmrRecorder(Context context, Handler handler) {
        super();
        this.elapsedSeconds = 0;
        this.fileName = System.currentTimeMillis() + ".amr";
        this.maxSeconds = 60;
        this.context = context;
        this.handler = handler;
        this.pcmRecorder = PcmRecorder.getInstance(this.context);
        this.setupRecorder();
    }

    /**
     * Both tasks share one Timer, so the single cancel in stopCapture ends the 100 ms level
     * updates and the 1 s countdown together.
     */
    private void scheduleTimers() {
        AmplitudeTask amplitudeTask = new AmplitudeTask(this);
        CountdownTask countdownTask = new CountdownTask(this);
        this.timer = new Timer();
        this.timer.schedule(amplitudeTask, 100, 100);
        this.timer.schedule(countdownTask, 1000, 1000);
    }

    private void setupRecorder() {
        this.recorder = new MediaRecorder();
        // AMR-NB from the microphone, at 8 kHz mono.
        this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        this.recorder.setAudioChannels(1);
        this.recorder.setAudioSamplingRate(8000);
        this.recorder.setAudioEncodingBitRate(64);
        this.outputFile = new File(this.getFilePath());
        this.recorder.setOutputFile(this.outputFile.getAbsolutePath());
        this.recorder.setOnErrorListener(new RecorderErrorListener(this));
        try {
            this.recorder.prepare();
        } catch(IllegalStateException e) {
            e.printStackTrace();
            // The handler gets -1, and the null recorder makes startRecording and the release in
            // both stop methods skip their work, so stopAndGetElapsed returns 0.
            this.sendMessage(-1, null);
            this.recorder = null;
        } catch(IOException e) {
            e.printStackTrace();
            this.sendMessage(-1, null);
            this.recorder = null;
        }

        this.startRecording();
    }

    // what: -1 error, 2 time limit reached, 3 volume level, 4 seconds left
    final void sendMessage(int what, Object obj) {
        Message message = Message.obtain(this.handler);
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }

    private void startRecording() {
        if(this.recorder != null) {
            // An earlier press may still hold the shared PcmRecorder. Stopping it first keeps
            // startRecording from returning 1002.
            // Its timers stop too, so they can't end this capture later.
            if((AmrRecorder.recording) && (AmrRecorder.activeRecorder != null)) {
                AmrRecorder.activeRecorder.stopCapture();
            }

            try {
                this.pcmRecorder.startRecording();
                AmrRecorder.recording = true;
                AmrRecorder.activeRecorder = this;
                this.scheduleTimers();
            }
            catch(IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopCapture() {
        // The shared flag turns a second call into a no-op, which matters because CountdownTask
        // and then UiHandler both call this at the limit.
        if((this.recorder != null) && (AmrRecorder.recording)) {
            AmrRecorder.recording = false;
            this.timer.cancel();
            this.pcmRecorder.stopRecording();
        }
    }

    /**
     * Returns 0 when recorder is already null, as after a failed prepare or a recorder error, and
     * also when the countdown never ticked.
     */
    public int stopAndGetElapsed() {
        int elapsed = 0;
        if(this.recorder != null) {
            this.stopCapture();
            this.recorder.release();
            this.recorder = null;
            this.timer = null;
            elapsed = this.elapsedSeconds;
        }

        return elapsed;
    }

    public void stopRecording() {
        if(this.recorder != null) {
            this.stopCapture();
            this.recorder.release();
            this.recorder = null;
            this.timer = null;
        }

        AmrRecorder.recording = false;
    }

    /**
     * Gives the same path on every call because fileName is fixed in the constructor, so
     * VoiceInputButton can ask again after recording ends.
     */
    public String getFilePath() {
        String dirPath = AppConfig.storagePath + "/temp/voice";
        File dir = new File(dirPath);
        if(!dir.exists()) {
            dir.mkdirs();
        }

        return new File(dir, this.fileName).getPath();
    }
}
