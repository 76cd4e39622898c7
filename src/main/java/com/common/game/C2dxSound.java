package com.common.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.common.common.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Short sound effects for the game engine, played with a SoundPool. An effect is named by its
 * path: an absolute file path, or a path inside the app's assets (an "@assets/" or "assets/"
 * prefix is dropped). Volumes run 0-1; the effects volume scales every effect. playEffect answers
 * the stream id of the sound it started, or -1 when the effect could not be loaded or is still
 * loading (it then starts once loaded).
 */
public class C2dxSound {

    private static final String TAG = "COM-C2dxSound";

    private static final int MAX_STREAMS = 5;

    private final Context context;
    private final SoundPool soundPool;
    /** Sound id of each preloaded path. */
    private final Map<String, Integer> soundIds = new HashMap<>();
    /** Stream ids started for each path, so unloadEffect and stopAllEffects can stop them. */
    private final Map<String, List<Integer>> streamIds = new HashMap<>();
    /** Sound ids whose loading has finished. */
    private final List<Integer> loadedIds = new ArrayList<>();
    /** Plays asked for while their sound was still loading, by sound id. */
    private final Map<Integer, List<Play>> pendingPlays = new HashMap<>();
    private float effectsVolume = 1.0f;
    private AudioFocusRequest focusRequest;

    private static class Play {
        final String path;
        final boolean loop;
        final float pitch;
        final float pan;
        final float gain;

        Play(String path, boolean loop, float pitch, float pan, float gain) {
            this.path = path;
            this.loop = loop;
            this.pitch = pitch;
            this.pan = pan;
            this.gain = gain;
        }
    }

    public C2dxSound(Context context) {
        this.context = context.getApplicationContext();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(attributes).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                onLoaded(sampleId, status);
            }
        });
    }

    /**
     * Loads the effect if it is not loaded yet; returns its sound id, -1 when it cannot be read.
     */
    public synchronized int preloadEffect(String path) {
        Integer soundId = soundIds.get(path);
        if (soundId != null) {
            return soundId;
        }
        int id = load(path);
        if (id > 0) {
            soundIds.put(path, id);
        }
        return id;
    }

    /**
     * pitch is the playback rate (0.5-2), pan runs from -1 (left) to 1 (right), gain scales the
     * effects volume.
     */
    public synchronized int playEffect(String path, boolean loop, float pitch, float pan, float gain) {
        int soundId = preloadEffect(path);
        if (soundId <= 0) {
            return -1;
        }
        Play play = new Play(path, loop, pitch, pan, gain);
        if (!loadedIds.contains(soundId)) {
            List<Play> plays = pendingPlays.get(soundId);
            if (plays == null) {
                plays = new ArrayList<>();
                pendingPlays.put(soundId, plays);
            }
            plays.add(play);
            return -1;
        }
        return start(soundId, play);
    }

    public synchronized void stopEffect(int streamId) {
        soundPool.stop(streamId);
        for (List<Integer> streams : streamIds.values()) {
            streams.remove(Integer.valueOf(streamId));
        }
    }

    public synchronized void pauseEffect(int streamId) {
        soundPool.pause(streamId);
    }

    public synchronized void resumeEffect(int streamId) {
        soundPool.resume(streamId);
    }

    public synchronized void pauseAllEffects() {
        soundPool.autoPause();
    }

    public synchronized void resumeAllEffects() {
        soundPool.autoResume();
    }

    public synchronized void stopAllEffects() {
        for (List<Integer> streams : streamIds.values()) {
            for (Integer streamId : streams) {
                soundPool.stop(streamId);
            }
        }
        streamIds.clear();
        pendingPlays.clear();
    }

    public synchronized void unloadEffect(String path) {
        List<Integer> streams = streamIds.remove(path);
        if (streams != null) {
            for (Integer streamId : streams) {
                soundPool.stop(streamId);
            }
        }
        Integer soundId = soundIds.remove(path);
        if (soundId != null) {
            pendingPlays.remove(soundId);
            loadedIds.remove(soundId);
            soundPool.unload(soundId);
        }
    }

    public synchronized float getEffectsVolume() {
        return effectsVolume;
    }

    /**
     * Clamped to 0-1 and applied to the effects playing now as well.
     */
    public synchronized void setEffectsVolume(float volume) {
        effectsVolume = Math.max(0f, Math.min(1f, volume));
        for (List<Integer> streams : streamIds.values()) {
            for (Integer streamId : streams) {
                soundPool.setVolume(streamId, effectsVolume, effectsVolume);
            }
        }
    }

    /**
     * true takes audio focus for game sound, false gives it back.
     */
    public synchronized void setAudioFocus(boolean take) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                        .build();
            }
            if (take) {
                audioManager.requestAudioFocus(focusRequest);
            } else {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else if (take) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Stops everything and releases the pool; the object plays nothing afterwards.
     */
    public synchronized void end() {
        setAudioFocus(false);
        soundPool.release();
        soundIds.clear();
        streamIds.clear();
        loadedIds.clear();
        pendingPlays.clear();
    }

    private synchronized void onLoaded(int soundId, int status) {
        List<Play> plays = pendingPlays.remove(soundId);
        if (status != 0) {
            Logger.LogD(TAG, "load failed, status " + status);
            for (Iterator<Map.Entry<String, Integer>> it = soundIds.entrySet().iterator(); it.hasNext(); ) {
                if (it.next().getValue() == soundId) {
                    it.remove();
                }
            }
            return;
        }
        loadedIds.add(soundId);
        if (plays != null) {
            for (Play play : plays) {
                start(soundId, play);
            }
        }
    }

    private int start(int soundId, Play play) {
        float volume = effectsVolume * Math.max(0f, play.gain);
        float left = play.pan > 0 ? volume * (1 - Math.min(play.pan, 1f)) : volume;
        float right = play.pan < 0 ? volume * (1 + Math.max(play.pan, -1f)) : volume;
        float rate = Math.max(0.5f, Math.min(2.0f, play.pitch));
        int streamId = soundPool.play(soundId, left, right, 1, play.loop ? -1 : 0, rate);
        if (streamId != 0) {
            List<Integer> streams = streamIds.get(play.path);
            if (streams == null) {
                streams = new ArrayList<>();
                streamIds.put(play.path, streams);
            }
            streams.add(streamId);
        }
        return streamId;
    }

    private int load(String path) {
        if (path == null || path.isEmpty()) {
            return -1;
        }
        if (path.startsWith("/")) {
            return soundPool.load(path, 1);
        }
        String assetPath = path;
        if (assetPath.startsWith("@assets/")) {
            assetPath = assetPath.substring("@assets/".length());
        } else if (assetPath.startsWith("assets/")) {
            assetPath = assetPath.substring("assets/".length());
        }
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetPath)) {
            return soundPool.load(fd, 1);
        } catch (IOException e) {
            Logger.LogD(TAG, "cannot open " + path + ": " + e.getMessage());
            return -1;
        }
    }
}
