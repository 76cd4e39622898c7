/*
 * Casts any object to AudioRouting.OnRoutingChangedListener, throwing ClassCastException when it
 * does not implement it.
 */
package app.util;

import android.media.AudioRouting;

public final class RoutingListenerCast {

    public static AudioRouting.OnRoutingChangedListener toRoutingListener(Object obj) {
        return (AudioRouting.OnRoutingChangedListener) obj;
    }

}
