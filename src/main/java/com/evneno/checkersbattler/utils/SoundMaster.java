/*
 * Plays short sound effects through one lazily made SoundStream, loading every entry of
 * Consts.SOUNDS when the instance is first built.
 */
package com.evneno.checkersbattler.utils;

import com.calteto.interlayer.utils.SoundStream;
import com.evneno.checkersbattler.game.Consts;

public class SoundMaster {

	private static SoundMaster instance;

	private static SoundMaster getInstance() {
		if (instance == null) {
			instance = new SoundMaster();
		}
		return instance;
	}

	private SoundStream soundStream;
	private int[] sndAll;

	public SoundMaster() {
		soundStream = new SoundStream();
		// sndAll[i] holds the handle loadMedia returned for Consts.SOUNDS[i], so callers of
		// playSound pass a position in Consts.SOUNDS.
		sndAll = new int[Consts.SOUNDS.length];
		for (int i = 0; i < sndAll.length; i++) {
			sndAll[i] = soundStream.loadMedia(Consts.SOUNDS[i]);
		}
	}

	/**
	 * The argument goes to SoundStream unchanged, not through sndAll.
	 */
	public static void stopSound(int sound) {
		getInstance().soundStream.soundStop(sound);
	}

	public static void pauseSound(int sound) {
		getInstance().soundStream.soundPause(sound);
	}

	public static void resumeSound(int sound) {
		getInstance().soundStream.soundResume(sound);
	}

	public static int playSound(int sound) {
		return playSound(sound, false);
	}

	public static int playSound(int sound, boolean loop) {
		// Returns whatever soundPlay returns for the loaded handle.
		return getInstance().soundStream.soundPlay(loop,
				getInstance().sndAll[sound]);
	}

	/**
	 * Quick function to play the button click sound
	 */
	public static void soundClick() {
		playSound(Consts.SND_CLICK);
	}

}
