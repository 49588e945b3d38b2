/*
 * Extends VideoView to play a video that can be paused and resumed at the same point. The
 * skip-allow time is read from AdModuleConfig once, at construction. pausePlayback records the
 * current position and resumePlayback seeks back to it before starting. The MediaPlayer reference
 * is stored only when a caller sets it, and the surface is resized to match each layout pass.
 */
package com.apptracker.android.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.apptracker.android.codec.XorStringDecoder;
import com.apptracker.android.codec.XorDecoderBeta;
import com.apptracker.android.util.Logger;
import com.apptracker.android.module.AdModuleConfig;

public class SkippableVideoView extends VideoView {
    int skipAllowTime;
    boolean allowSeek = true;
    boolean resumed = false;
    int lastPausedPosition = 0;
    protected MediaPlayer mediaPlayer;

    public SkippableVideoView(Context context, AdModuleConfig adModuleConfig) {
        super(context);
        this.skipAllowTime = adModuleConfig.getSkipAllowTime();
    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    public int getSkipAllowTime() {
        return this.skipAllowTime;
    }

    /**
     * The seek must come before start, or playback would begin from wherever the player currently
     * sits. For example, a pause at 12500 ms resumes at 12500 ms.
     */
    public void resumePlayback() {
        Logger.debug("", XorStringDecoder.decode("") + this.lastPausedPosition);
        seekTo(this.lastPausedPosition);
        start();
    }

    public int getLastPausedPosition() {
        return this.lastPausedPosition;
    }

    public void setLastPausedPosition(int position) {
        this.lastPausedPosition = position;
    }

    public void setMediaPlayer(MediaPlayer mp) {
        this.mediaPlayer = mp;
    }

    public void pausePlayback() {
        // Captured before pause so resumePlayback knows where to return; calling
        // setLastPausedPosition afterwards overrides it.
        this.lastPausedPosition = getCurrentPosition();
        Logger.debug("", XorDecoderBeta.decode("") + this.lastPausedPosition);
        pause();
    }

    @Override
    public void start() {
        super.start();
        Logger.debug("", XorStringDecoder.decode(""));
        // Every start, including the one in resumePlayback, clears the resumed flag.
        this.resumed = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps the video surface sized to the view's laid-out bounds whenever layout runs.
        getHolder().setSizeFromLayout();
    }
}
