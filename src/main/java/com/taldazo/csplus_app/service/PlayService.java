/*
 * Plays downloaded audio files on command and reports progress by broadcast. A start intent with
 * state 4 pauses any current track, loads the named file from the download directory and starts
 * the PlayHandler loop. State 5 pauses and lets the handler report the pause. PlayHandler reads
 * the filePath, state and completed fields on each tick, so they must be set before the loop is
 * scheduled.
 */
package com.taldazo.csplus_app.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.download.DownloadConfig;
import com.taldazo.csplus_app.util.AudioPlayer;
import com.taldazo.csplus_app.util.PlayerEventListener;

public class PlayService extends Service implements PlayerEventListener {
    AudioPlayer player;
    String filePath;
    int state;

    boolean completed = false;
    Handler progressHandler = new PlayHandler(this);

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
        player = new AudioPlayer();
        player.setPlayerListener(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped before the player is released, so no tick reads from a
        // released player.
        progressHandler.removeCallbacksAndMessages(null);
        player.mediaPlayer.release();
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            state = intent.getIntExtra("state", -1);
            String fileName = intent.getStringExtra("fileName");

            if (state == 4) {
                if (!TextUtils.isEmpty(fileName)) {
                    // Only the last path segment is kept: a fileName of "a/b/c.mp3" loads c.mp3
                    // from DownloadConfig.downloadDir.
                    String fileUrl = DownloadConfig.downloadDir
                            + fileName.substring(fileName.lastIndexOf('/') + 1);

                    int currentPosition = intent.getIntExtra("currentPosition", 0);
                    if (player.isPlaying()) {
                        // Sent before filePath changes, so the row of the previous track gets
                        // state 3 with position 0.
                        sendStateBroadcast(3);
                        player.pause();
                    }

                    // Position 0 only loads. A nonzero position loads, seeks, then starts.
                    // A file that can't be loaded plays nothing and starts no progress loop.
                    if (player.load(fileUrl)) {
                        if (currentPosition != 0) {
                            player.mediaPlayer.seekTo(currentPosition);
                            player.start();
                        }

                        filePath = fileName;
                        CsplusAppApplication.recordingPlaying = true;
                        completed = false;
                        // Removing a pending tick first keeps a single loop running when play is
                        // sent twice.
                        progressHandler.removeMessages(1);
                        progressHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            } else if (state == 5) {
                if (player.isPlaying()) {
                    player.pause();
                    CsplusAppApplication.recordingPlaying = false;
                    // The handler broadcasts state 5 with the paused position. The loop stops at
                    // its next tick because the player is no longer playing.
                    progressHandler.sendEmptyMessage(2);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    //发送状态广播
    void sendStateBroadcast(int state) {
        Intent intent = new Intent();
        intent.setAction("pausePg");
        intent.putExtra("filePath", filePath);
        intent.putExtra("state", state);

        if (state == 3) {
            intent.putExtra("currentPosition", 0);
        } else {
            intent.putExtra("currentPosition",
                    player.mediaPlayer.getCurrentPosition());
        }
        sendBroadcast(intent);
    }

    @Override public void onPlayerPrepared(MediaPlayer mp) {

    }

    @Override public void onPlayerCompletion(MediaPlayer mp) {
        // Stays true until the next play, so PlayHandler reports the full duration and ends its loop.
        this.completed = true;
    }
}
