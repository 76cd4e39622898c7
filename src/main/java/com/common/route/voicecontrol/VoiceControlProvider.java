/*
 * Microphone contract: support status, start and stop of decibel sampling with boolean results,
 * the current decibel value, and the record-audio permission request with its result.
 */
package com.common.route.voicecontrol;

import app.util.IProvider;

public interface VoiceControlProvider extends IProvider {

    /**
     * 获取麦克风支持状态
     */
    int getMicSupportStatus();

    boolean startGetAudioDecibelStatic();

    boolean stopGetAudioDecibelStatic();

    int getAudioDecibelStatic();

    void requestRecordAudioPermission();

    /**
     * The signature matches Android's Activity.onRequestPermissionsResult callback.
     */
    void onRequestPermissionsResult(int requestCode,
                                    String[] permissions,
                                    int[] grantResults);
}
