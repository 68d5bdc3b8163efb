package com.evneno.checkersbattler.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.calteto.interlayer.system.UiApplication;

import java.io.IOException;

/**
 * Owns one MediaPlayer for background music, tracked by the playing flag rather than by asking the
 * player.
 */
public class MediaMaster implements MediaPlayer.OnCompletionListener {

	private static MediaMaster instance;

	/**
	 * Lazily created and not synchronized, so the first call should come from a single thread.
	 */
	public static MediaMaster getInstance() {
		if (instance == null) {
			instance = new MediaMaster();
		}
		return instance;
	}

	private MediaPlayer mediaPlayer;
	private boolean playing;

	public MediaMaster() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
	}

	/**
	 * method for playing background Music
	 * 
	 * @param name
	 *            name of music file in asset folder
	 * @param isLoop
	 *            true if it needs to be looped
	 */
	public static void playSound(String name, boolean isLoop) {
		if (SM.getSound()) {
			try {
				AssetFileDescriptor afd = UiApplication.getUiApplication()
						.getAssets().openFd(name);
				try {
					// Each call releases the previous player and makes a fresh one.
					getInstance().mediaPlayer.release();
					getInstance().mediaPlayer = new MediaPlayer();
					getInstance().mediaPlayer
							.setOnCompletionListener(getInstance());
					getInstance()
							.mediaPlayer
							.setDataSource(afd.getFileDescriptor(),
									afd.getStartOffset(), afd.getLength());
					getInstance().mediaPlayer.prepare();
					// Looping is set after prepare() and before start().
					getInstance().mediaPlayer.setLooping(isLoop);
					getInstance().mediaPlayer.start();
					getInstance().setPlaying(true);

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} finally {
					afd.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * method stops and releases the current MediaPlayer
	 */
	public static void stopSound() {
		// Only a playing player is stopped; a finished or paused one is released all the same.
		try {
			if (getInstance().isPlaying())
				getInstance().mediaPlayer.stop();
			getInstance().mediaPlayer.release();
			getInstance().setPlaying(false);
		} catch (Exception e) {

		}
	}

	public static void pauseSound() {
		if (getInstance().isPlaying()) {
			try {
				getInstance().mediaPlayer.pause();
				getInstance().setPlaying(false);
			} catch (Exception e) {

			}
		}

	}

	/**
	 * run the current sound on MediaPlayer instance
	 */
	public static void resumeSound() {
		// After onCompletion clears the flag, start() replays the finished track from the
		// beginning.
		if (!getInstance().isPlaying()) {
			if (SM.getSound()) {
				try {
					getInstance().mediaPlayer.start();
					getInstance().setPlaying(true);
				} catch (Exception e) {

				}
			}
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Clears the flag so resumeSound can restart the track.
		setPlaying(false);
	}

}
