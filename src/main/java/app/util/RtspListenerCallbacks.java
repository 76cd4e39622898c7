/*
 * Two static hooks for RTSP message channel errors, both with empty bodies, so any error passed to
 * them is ignored.
 */
package app.util;

import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel;

import java.util.List;

public final class RtspListenerCallbacks {

    public static void onError(RtspMessageChannel.MessageListener listener, Exception exception) {}

    public static void onErrorWithList(RtspMessageChannel.MessageListener listener, List messages, Exception exception) {}
}
