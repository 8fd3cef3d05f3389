/*
 * Wraps one MediaPlayer that plays audio from a URL on the music stream, and passes its prepared
 * and completion events to an optional PlayerEventListener. Callers set the listener and call
 * load. When the player reports it is prepared, onPrepared starts playback and then notifies the
 * listener. pause, start and isPlaying act on the same player, and release frees it.
 */
package com.taldazo.csplus_app.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * The instance registers itself as both the prepared and the completion callback of its own
 * player, so the events reach the listener through the two overrides below.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	
	public MediaPlayer mediaPlayer;
	private PlayerEventListener listener;
	
	private final int timeoutMillis = 5000;
	
	/**
	 * A failure while creating or setting up the player is only logged, which can leave
	 * mediaPlayer null; release and isPlaying check for that.
	 */
	public AudioPlayer() {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			Log.e("PlayerUtils", "error create", e);
		}
	}
	
	public void start() {
		mediaPlayer.start();
	}
	
	public void setPlayerListener(PlayerEventListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Reset first so a new URL can be loaded from any state. prepare() blocks the calling thread
	 * until the source is ready. Errors are printed, and false tells the caller nothing was loaded.
	 */
	public boolean load(String url) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public void pause() {
		mediaPlayer.pause();
	}
	
	/**
	 * Stops the player before freeing it. The field keeps the released object afterwards.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}
	
	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Log.d("PlayerUtils", "onCompletion");
		if (listener != null) {
			listener.onPlayerCompletion(mediaPlayer);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// Playback begins as soon as preparation ends and before the listener is told, so
		// onPlayerPrepared always receives a player that has already started.
		mediaPlayer.start();
		Log.d("PlayerUtils", "onPrepared");
		if (listener != null) {
			listener.onPlayerPrepared(mediaPlayer);
		}
	}
}
