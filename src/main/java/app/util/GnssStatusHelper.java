/*
 * Passes the status value straight to the callback's onStatusChanged; a null callback throws
 * NullPointerException.
 */
package app.util;

import android.location.GnssMeasurementsEvent;

public final class GnssStatusHelper {

    public static void notifyStatusChanged(GnssMeasurementsEvent.Callback callback, final int status) {
        callback.onStatusChanged(status);
    }
}
