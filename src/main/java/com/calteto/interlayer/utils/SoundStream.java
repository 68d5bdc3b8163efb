/*
 * Loads short sounds from assets into one SoundPool and plays, pauses, resumes or stops them by
 * id. Before each play it checks SM.getSound(), so when sound is turned off nothing plays.
 * loadMedia returns the pool's sound id, or -1 if the asset cannot be opened. soundPlay returns a
 * stream id, or 0 when muted or when playback fails, and the per-id pause, resume and stop methods
 * take that stream id.
 */
package com.calteto.interlayer.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calteto.interlayer.system.UiApplication;

import java.io.IOException;

public class SoundStream {

    private SoundPool soundPlayer = null;
    private final static int MAX_STREAMS = 10;

    @SuppressWarnings("deprecation")
    public SoundStream() {
        // Up to MAX_STREAMS streams play at the same time on the music stream.
        soundPlayer = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    }

    public int loadMedia(String filename) {
        int res = -1;
        try {
            AssetFileDescriptor afd = UiApplication.getUiApplication().getAssets().openFd(filename);
            res = soundPlayer.load(afd, 1);
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    public int soundPlay(boolean isLoop, int res) {
        int pl = 0;
        if (SM.getSound()) {
            try {
                // Full volume on both channels, priority 1 and normal rate; a loop value of -1
                // repeats until stopped, and 0 plays once.
                pl = soundPlayer.play(res, 1.0f, 1.0f, 1, isLoop ? -1 : 0, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pl;
    }

    public SoundPool getPlayer() {
        return soundPlayer;
    }

    /**
     * autoPause pauses every active stream in the pool, and soundResume with no argument resumes
     * them through autoResume.
     */
    public void soundPause() {
        if (soundPlayer != null)
            soundPlayer.autoPause();
    }

    public void soundPause(int id) {
        if (soundPlayer != null)
            soundPlayer.pause(id);
    }

    public void soundResume() {
        if (soundPlayer != null)
            soundPlayer.autoResume();
    }

    public void soundResume(int id) {
        if (soundPlayer != null)
            soundPlayer.resume(id);
    }

    public void soundStop(int id) {
        if (soundPlayer != null)
            soundPlayer.stop(id);
    }

}
