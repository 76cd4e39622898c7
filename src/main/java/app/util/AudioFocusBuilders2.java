/*
 * Starts a new AudioFocusRequest.Builder from an existing request's settings, so a changed copy
 * can be built.
 */
package app.util;

import android.media.AudioFocusRequest;

public final class AudioFocusBuilders2 {
	public static AudioFocusRequest.Builder toBuilder(AudioFocusRequest audioFocusRequest) {
		return new AudioFocusRequest.Builder(audioFocusRequest);
	}
}
