/*
 * Returns a new, empty android.media.metrics NetworkEvent.Builder on each call.
 */
package app.util;

import android.media.metrics.NetworkEvent;

public final class NetworkEventFactory {
    public static NetworkEvent.Builder newBuilder() {
        return new NetworkEvent.Builder();
    }
}
