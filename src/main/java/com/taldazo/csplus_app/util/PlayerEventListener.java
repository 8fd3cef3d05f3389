/*
 * Callbacks AudioPlayer calls once its MediaPlayer is prepared and started, and again when
 * playback completes.
 */
package com.taldazo.csplus_app.util;

import android.media.MediaPlayer;

public interface PlayerEventListener {
	void onPlayerPrepared(MediaPlayer mediaPlayer);
	void onPlayerCompletion(MediaPlayer mediaPlayer);
}
