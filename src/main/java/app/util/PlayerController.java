/*
 * Declares the contract of a video player. It covers lifecycle calls such as prepare, start, pause
 * and release, plus seeking, mute and repeat settings, and a data source typed as GNk. It also
 * covers queries for position, buffering, duration and video size. Completion, error and progress
 * are reported through BooleanCallback, IntPairCallback and ProgressListener, and PlaybackListener
 * is declared alongside for start, pause, resume, stop and progress events.
 */
package app.util;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

public interface PlayerController {

    boolean isPrepared();

    AdDataHolder getPlaybackState();

    void start();

    void startAt(long timeout);

    void setAutoPlay(boolean v);

    void prepare();

    void seekTo(long timeout);

    void setCompletionListener(BooleanCallback listener);

    void setErrorListener(IntPairCallback listener);

    void setProgressListener(ProgressListener listener);

    void setMuted(boolean b);

    void setRepeatMode(boolean b, int i);

    void setOption(boolean b, String s);

    boolean setDataSource(GNk source);

    long getCurrentPosition();

    int getVideoWidth();

    RenderView getRenderView();

    long getDuration();

    void pause();

    void setPlaybackDelay(long v);

    void attachSource(GNk source);

    void setPaused(boolean b);

    boolean isPlaying();

    boolean isCompleted();

    long getBufferedPosition();

    int getVideoHeight();

    boolean isReleased();

    boolean isMuted();

    long getTotalBuffered();

    void release();

    void releaseSurface(boolean b);

    interface BooleanCallback {

        void onChanged(boolean z);

    }

    interface IntPairCallback {

        void onSizeChanged(int p1, int p2);

    }

    interface PlaybackListener {
        void onStart();

        void onPause();

        void onResume();

        void onStop();

        void onProgress(long j, long k);
    }

    interface ProgressListener {

        void onTick(long p1, long p2);

        void onReady();

        void onBuffering(long l, int i);

        void onUpdate(long p1, int p2);

    }

}
