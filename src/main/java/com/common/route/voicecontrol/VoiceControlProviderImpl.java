package com.common.route.voicecontrol;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.util.UserAppHelper;

import com.common.common.utils.Logger;
import com.common.game.UserGameHelper;

/**
 * Voice control: the microphone's loudness in decibels, measured with AudioRecord while the game
 * asks for it. Mic status: 0 no microphone, 1 ready, 2 the record permission is missing. The record
 * permission's answer goes to the engine (requestRecordAudioPermissionCallback).
 */
public class VoiceControlProviderImpl implements VoiceControlProvider {

    private static final String TAG = "COM-VoiceControlProvider";
    private static final int REQUEST_RECORD_AUDIO = 1802;
    private static final int SAMPLE_RATE = 8000;

    private AudioRecord recorder;
    private volatile int decibel;

    private static Context context() {
        return UserAppHelper.getApplication();
    }

    private static boolean hasPermission() {
        return context().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public int getMicSupportStatus() {
        if (!context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            return 0;
        }
        return hasPermission() ? 1 : 2;
    }

    @Override
    public synchronized boolean startGetAudioDecibelStatic() {
        if (recorder != null) {
            return true;
        }
        if (!hasPermission()) {
            return false;
        }
        final int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1024));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return false;
        }
        record.startRecording();
        recorder = record;
        new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[Math.max(size, 1024) / 2];
                while (recorder == record) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n <= 0) {
                        continue;
                    }
                    double power = 0;
                    for (int i = 0; i < n; i++) {
                        power += buffer[i] * (double) buffer[i];
                    }
                    // the mean power of the samples, in decibels (silence reads 0)
                    decibel = power <= 0 ? 0 : (int) Math.round(10 * Math.log10(power / n));
                }
            }
        }, "voice_decibel").start();
        return true;
    }

    @Override
    public synchronized boolean stopGetAudioDecibelStatic() {
        AudioRecord record = recorder;
        if (record == null) {
            return false;
        }
        recorder = null;
        record.stop();
        record.release();
        decibel = 0;
        return true;
    }

    @Override
    public int getAudioDecibelStatic() {
        return decibel;
    }

    @Override
    public void requestRecordAudioPermission() {
        if (hasPermission()) {
            UserGameHelper.requestRecordAudioPermissionCallback(true);
            return;
        }
        Context current = UserAppHelper.getInstance().getContext();
        if (current instanceof Activity) {
            ((Activity) current).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        } else {
            Logger.LogD(TAG, "no screen to ask for the record permission");
            UserGameHelper.requestRecordAudioPermissionCallback(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO) {
            UserGameHelper.requestRecordAudioPermissionCallback(
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
