/*
 * Loads one bundled sound into a SoundPool at construction, and plays sound ids through it at full
 * volume and normal rate. release() or finalization frees the pool.
 */
package com.jalbevo.horoscope.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.jalbevo.horoscope.R;

public class SoundPlayer {

    private SoundPool soundPool;
    public int soundId;
    private static float volume = 1.0f;
    private static float playbackRate = 1.0f;
    private boolean enabled = true;

    public SoundPlayer(Context context) {
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 100);
        soundId = soundPool.load(context, R.raw.cookie_crumble, 0);
    }

    @Override
    protected void finalize() {
        soundPool.release();
    }

    public void release() {
        soundPool.release();
    }

    public int play(int sound) {
        int streamId = 0;
        if (enabled) {
            // Priority 0 and loop 0 play the sound once. The method returns 0 when playback is
            // disabled, and SoundPool.play also returns 0 when it fails.
            streamId = soundPool.play(sound, volume, volume, 0, 0, playbackRate);
        }
        return streamId;

    }
}
