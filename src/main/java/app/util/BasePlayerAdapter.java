/*
 * Base for MediaPlayer2 implementations that keeps one listener per callback type and lets
 * subclasses fire them through protected notify methods. Each setter overwrites its field, so only
 * the last listener registered for a type receives events, and clearListeners drops all seven at
 * once. Every notify method checks for null and swallows any Throwable the listener throws, so a
 * listener failure never reaches the subclass.
 */
package app.util;

public abstract class BasePlayerAdapter implements MediaPlayer2 {

    private MediaPlayer2.OnErrorListener infoListener;
    private OnBufferingUpdateListener progressListener;
    private OnInfoListener sizeListener;
    private OnSeekCompleteListener preparedListener;
    private MediaPlayer2.OnCompletionListener startedListener;
    private MediaPlayer2.OnPreparedListener completionListener;
    private OnVideoSizeChangedListener frameListener;
    protected boolean muted = false;

    /**
     * Calls onInfo on the listener stored by setOnInfoListener, passing width and height as its
     * two int arguments; returns its answer, or false when none is set or it throws.
     */
    protected final boolean notifySizeChanged(int width, int height) {
        try {
            if (sizeListener != null) {
                return sizeListener.onInfo(this, width, height);
            }
        } catch (Throwable t) {
            // no-op
        }
        return false;
    }

    protected final void notifyBufferingUpdate(int progress) {
        try {
            if (progressListener != null) {
                progressListener.onBufferingUpdate(this, progress);
            }
        } catch (Throwable t) {
            // no-op
        }
    }

    /**
     * Calls onSeekComplete on the listener stored by setOnSeekCompleteListener.
     */
    protected final void notifyPrepared() {
        try {
            if (preparedListener != null) {
                preparedListener.onSeekComplete(this);
            }
        } catch (Throwable t) {
            // no-op
        }
    }

    /**
     * Calls onCompletion on the listener stored by setOnCompletionListener.
     */
    protected final void notifyStarted() {
        try {
            if (startedListener != null) {
                startedListener.onCompletion(this);
            }
        } catch (Throwable t) {
            // no-op
        }
    }

    /**
     * Calls onError on the listener stored by setOnErrorListener with extra, then what; returns
     * its result, or false when none is set or it throws.
     */
    protected final boolean notifyInfo(int extra, int what) {
        try {
            if (infoListener != null) {
                return infoListener.onError(this, extra, what);
            }
        } catch (Throwable t) {
            // no-op
        }
        return false;
    }

    /**
     * Calls onPrepared on the listener stored by setOnPreparedListener.
     */
    protected final void notifyCompleted() {
        try {
            if (completionListener != null) {
                completionListener.onPrepared(this);
            }
        } catch (Throwable t) {
            // no-op
        }
    }

    protected final void notifyFrameChanged(int width, int height, int unappliedRotationDegrees, int pixelWidthHeightRatio) {
        try {
            if (frameListener != null) {
                frameListener.onVideoSizeChanged(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        } catch (Throwable t) {
            // no-op
        }
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        infoListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        progressListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        sizeListener = listener;
    }

    /**
     * Only stores the flag in the protected muted field; nothing in this class reads it.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        muted = screenOn;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        preparedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(MediaPlayer2.OnCompletionListener listener) {
        startedListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        frameListener = listener;
    }

    @Override
    public final void setOnPreparedListener(MediaPlayer2.OnPreparedListener listener) {
        completionListener = listener;
    }

    /**
     * Nulling every field turns all later notify calls into no-ops and drops the references to the
     * listeners.
     */
    public void clearListeners() {
        sizeListener = null;
        progressListener = null;
        preparedListener = null;
        startedListener = null;
        completionListener = null;
        frameListener = null;
        infoListener = null;
    }

}
