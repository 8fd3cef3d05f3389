/*
 * Records 8000 Hz PCM from an AudioRecord into a raw file on a worker thread, then turns that file
 * into a WAV by writing a header in front of the data. getInstance returns one shared instance.
 * startRecording builds the AudioRecord and fresh file paths when none exist, starts it and
 * launches RecordingTask, which calls recordToRawFile and then convertToWav. stopRecording clears
 * the volatile flag that ends the read loop, waits for the worker and only then stops and releases
 * the AudioRecord, leaving recorder null so the next start gets new paths.
 */
package com.taldazo.csplus_app.voice;

import android.content.Context;
import android.widget.Toast;

public class PcmRecorder {
    private static Context appContext;
    private static com.taldazo.csplus_app.voice.PcmRecorder instance;
    /**
     * Minimum AudioRecord buffer in bytes, used both for the AudioRecord and as the length of
     * every read and copy buffer; 0 until init runs.
     */
    private int bufferSize;
    public static String rawFilePath;
    private android.media.AudioRecord recorder;
    /**
     * Volatile because the worker polls it in recordToRawFile while a stop clears it on another
     * thread; without that the loop might never see the change and the join would hang.
     */
    private volatile boolean recording;
    /**
     * The thread that writes the raw file and then the WAV; a stop waits for it, so the WAV is
     * complete when the recording is handed on.
     */
    private Thread worker;
    /**
     * Target of convertToWav, set by init through AudioFiles.createWavPath, which also stores it
     * in AudioFiles.currentRecordingPath.
     */
    String wavFilePath;
    
    static {
        com.taldazo.csplus_app.voice.PcmRecorder.rawFilePath = "";
    }
    
    private PcmRecorder(android.content.Context context) {
        this.bufferSize = 0;
        this.wavFilePath = "";
        this.recording = false;
        com.taldazo.csplus_app.voice.PcmRecorder.appContext = context;
    }
    
    final void convertToWav(String rawPath, String wavPath) {
        // 8000 samples a second of one channel at two bytes each gives 16000.
        long byteRate = 16000L;
        byte[] buffer = new byte[this.bufferSize];
        try {
            java.io.FileInputStream input = new java.io.FileInputStream(rawPath);
            java.io.FileOutputStream output = new java.io.FileOutputStream(wavPath);
            long audioLength = input.getChannel().size();
            // The RIFF size counts everything after its own 8 bytes: the remaining 36 header bytes
            // plus the data. Two seconds at 16000 bytes a second is 32000 bytes, giving 32036.
            long dataLength = audioLength + 36L;
            long sampleRate = 8000L;
            int channels = 1;
            // 44-byte RIFF/WAVE header for 16-bit PCM
            byte[] header = new byte[44];
            header[0] = (byte)82;
            header[1] = (byte)73;
            header[2] = (byte)70;
            header[3] = (byte)70;
            // Multi-byte fields go least significant byte first: 32036 is 0x7D24, so bytes 4 to 7
            // become 0x24, 0x7D, 0, 0.
            header[4] = (byte)(dataLength & 255L);
            header[5] = (byte)(dataLength >> 8 & 255L);
            header[6] = (byte)(dataLength >> 16 & 255L);
            header[7] = (byte)(dataLength >> 24 & 255L);
            header[8] = (byte)87;
            header[9] = (byte)65;
            header[10] = (byte)86;
            header[11] = (byte)69;
            header[12] = (byte)102;
            header[13] = (byte)109;
            header[14] = (byte)116;
            header[15] = (byte)32;
            header[16] = (byte)16;
            header[17] = (byte)0;
            header[18] = (byte)0;
            header[19] = (byte)0;
            header[20] = (byte)1;
            header[21] = (byte)0;
            header[22] = (byte)channels;
            header[23] = (byte)0;
            header[24] = (byte)(sampleRate & 255L);
            header[25] = (byte)(sampleRate >> 8 & 255L);
            header[26] = (byte)(sampleRate >> 16 & 255L);
            header[27] = (byte)(sampleRate >> 24 & 255L);
            header[28] = (byte)(byteRate & 255L);
            header[29] = (byte)(byteRate >> 8 & 255L);
            header[30] = (byte)(byteRate >> 16 & 255L);
            header[31] = (byte)(byteRate >> 24 & 255L);
            header[32] = (byte)2;
            header[33] = (byte)0;
            header[34] = (byte)16;
            header[35] = (byte)0;
            header[36] = (byte)100;
            header[37] = (byte)97;
            header[38] = (byte)116;
            header[39] = (byte)97;
            header[40] = (byte)(audioLength & 255L);
            header[41] = (byte)(audioLength >> 8 & 255L);
            header[42] = (byte)(audioLength >> 16 & 255L);
            header[43] = (byte)(audioLength >> 24 & 255L);
            int headerLength = header.length;
            output.write(header, 0, headerLength);
            int length;
            // After the header, the raw bytes are copied unchanged in bufferSize chunks until end
            // of file.
            while((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            input.close();
            output.close();
        } catch(java.io.FileNotFoundException e) {
            e.printStackTrace();
        } catch(java.io.IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Synchronized so two callers cannot each create an instance; once one exists, later contexts
     * are ignored.
     */
    public static synchronized com.taldazo.csplus_app.voice.PcmRecorder getInstance(android.content.Context context) {
        if (com.taldazo.csplus_app.voice.PcmRecorder.instance == null) {
            com.taldazo.csplus_app.voice.PcmRecorder.instance = new com.taldazo.csplus_app.voice.PcmRecorder(context);
        }
        return com.taldazo.csplus_app.voice.PcmRecorder.instance;
    }
    
    /**
     * Each call makes new raw and WAV paths, and startRecording calls it only while recorder is
     * null, so one recording uses one pair of files.
     */
    private void init() {
        com.taldazo.csplus_app.voice.PcmRecorder.rawFilePath = com.taldazo.csplus_app.voice.AudioFiles.createRawPath();
        this.wavFilePath = com.taldazo.csplus_app.voice.AudioFiles.createWavPath(appContext);
        // getMinBufferSize gets the same rate and parameters as the constructor below, so the
        // buffer suits the recorder it sizes.
        this.bufferSize = android.media.AudioRecord.getMinBufferSize(8000, 16, 2);
        this.recorder = new android.media.AudioRecord(1, 8000, 16, 2, this.bufferSize);
    }
    
    final void recordToRawFile() {
        byte[] buffer = new byte[this.bufferSize];
        java.io.FileOutputStream output = null;
        try {
            java.io.File rawFile = new java.io.File(com.taldazo.csplus_app.voice.PcmRecorder.rawFilePath);
            if (rawFile.exists()) {
                rawFile.delete();
            }
            java.io.FileOutputStream stream = new java.io.FileOutputStream(rawFile);
            output = stream;
        } catch(Exception e) {
            e.printStackTrace();
        }
        while(this.recording) {
            int read = this.recorder.read(buffer, 0, this.bufferSize);
            // -3 is AudioRecord.ERROR_INVALID_OPERATION and such reads are skipped. If the file
            // could not be opened, output stays null and the audio is read but dropped.
            // Other error codes are skipped too, and a short read writes only the bytes read.
            if (read > 0 && output != null) {
                try {
                    output.write(buffer, 0, read);
                } catch(java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (output != null) {
            try {
                output.close();
            } catch(java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Order matters: clearing the flag lets the read loop end, the join waits for the WAV to be
     * written, and only then is the AudioRecord stopped and released. Joining with the flag still
     * set would wait forever.
     */
    private void releaseRecorder() {
        if (this.recorder != null) {
            this.recording = false;
            this.awaitWorker();
            this.recorder.stop();
            this.recorder.release();
            this.recorder = null;
        }
    }
    
    private void awaitWorker() {
        if (this.worker != null) {
            try {
                this.worker.join();
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            this.worker = null;
        }
    }
    
    // Returns 1000 when started, 1001 without SD card, 1002 if already recording, 1003 on failure.
    public int startRecording() {
        // Starts as 1003 and changes only when a step succeeds, so an exception from the
        // AudioRecord leaves the failure code.
        int result = 1003;
        if (com.taldazo.csplus_app.voice.AudioFiles.isSdCardMounted()) {
            if (this.recording) {
                result = 1002;
            } else {
                if (this.recorder == null) {
                    this.init();
                }
                Thread thread = null;
                try {
                    if (this.recorder != null) {
                        this.recorder.startRecording();
                        // Set before the thread starts, or the read loop would see false and end
                        // at once.
                        this.recording = true;
                        thread = new Thread(new com.taldazo.csplus_app.voice.RecordingTask(this));
                        thread.start();
                        this.worker = thread;
                        result = 1000;
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The toast uses the context kept from the first getInstance call.
            Toast.makeText(appContext, "没有sd卡", Toast.LENGTH_SHORT).show();
            result = 1001;
        }
        return result;
    }
    
    /**
     * Does nothing when no AudioRecord exists, as before the first start or after an earlier stop.
     */
    public void stopRecording() {
        this.releaseRecorder();
    }
}
