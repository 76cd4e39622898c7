package app.util;

import android.media.AudioFocusRequest;

/**
 * Helper methods for {@link android.media.AudioFocusRequest} and {@link android.media.AudioFocusRequest.Builder}.
 */
public final class AudioFocusBuilders {

    /**
     * parameter is the focus gain type; AudioFocusRequest.Builder needs API 26.
     */
    public static AudioFocusRequest.Builder createFocusRequestBuilder(int parameter) {
        return new AudioFocusRequest.Builder(parameter);
    }

}
