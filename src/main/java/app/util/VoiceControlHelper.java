/*
 * Forwards voice and microphone calls to a VoiceControlProvider found through ProviderRegistry.
 * Each public method gets the provider from getProvider and, when none is registered, returns a
 * fixed fallback instead: false from start and stop, 0 for the decibel level, -1 for mic status,
 * and nothing for the permission calls.
 */
package app.util;

import com.common.route.voicecontrol.VoiceControlProvider;

/**
 * Voice control integration helper
 * Usage:
 *   VoiceControlHelper.startAudioDecibel();
 */
public class VoiceControlHelper {

    /**
     * Null until a lookup succeeds; from then on the same provider is used for the life of the
     * class.
     */
    private static VoiceControlProvider provider;


    /**
     * Stop audio decibel
     */
    public static boolean stopAudioDecibel() {
        VoiceControlProvider p = getProvider();
        if(p!=null){
            return p.stopGetAudioDecibelStatic();
        }
        return  false;
    }




    /**
     * Get cached provider instance or lookup from registry
     */
    private static VoiceControlProvider getProvider() {
        // A null result is not remembered, so the registry is asked again on every call until a
        // provider is registered.
        if (provider == null) {
            provider = ProviderRegistry.getInstance().getProvider(VoiceControlProvider.class);
        }
        return provider;
    }

    public static void forwardPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        VoiceControlProvider p = getProvider();
        if (p != null) {
            p.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Start audio decibel
     */
    public static boolean startAudioDecibel() {
        VoiceControlProvider p = getProvider();
        if(p!=null){
            return p.startGetAudioDecibelStatic();
        }
        return  false;
    }


    /**
     * Get audio decibel
     */
    public static int getAudioDecibel() {
        VoiceControlProvider p = getProvider();
        if(p!=null){
            return p.getAudioDecibelStatic();
        }
        return  0;
    }

    /**
     * Get mic support status
     */
    public static int getMicStatus() {
        VoiceControlProvider p = getProvider();
        if(p!=null){
            return p.getMicSupportStatus();
        }
        return  -1;
    }

    /**
     * Request record audio permission
     */
    public static void requestRecordPermission() {
        VoiceControlProvider p = getProvider();
        if (p!=null) {
            p.requestRecordAudioPermission();
        }
    }
}
