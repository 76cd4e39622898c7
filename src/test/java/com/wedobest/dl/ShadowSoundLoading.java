package com.wedobest.dl;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Robolectric's SoundPool, loading from a file descriptor (an asset) as Android does: the sound's
 * bytes are read, it gets a sound id, and the load-complete listener hears of it on the main looper
 * (status 0, or 1 when nothing could be read). Robolectric's own shadow loads only by path.
 */
@Implements(SoundPool.class)
public class ShadowSoundLoading extends ShadowSoundPool {

    @RealObject
    private SoundPool pool;
    private SoundPool.OnLoadCompleteListener listener;

    @Implementation
    @Override
    protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        super.setOnLoadCompleteListener(listener);
        this.listener = listener;
    }

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        int read;
        try {
            // the descriptor stays the caller's, who closes it
            ByteBuffer sound = ByteBuffer.allocate((int) length);
            read = new FileInputStream(fd).getChannel().read(sound, offset);
        } catch (IOException e) {
            read = -1;
        }
        // an id from the same counter as the loads by path; the "path" names the descriptor's part
        final int soundId = load("fd:" + offset + "+" + length, priority);
        final int status = read > 0 ? 0 : 1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadComplete(pool, soundId, status);
                }
            }
        });
        return soundId;
    }
}
