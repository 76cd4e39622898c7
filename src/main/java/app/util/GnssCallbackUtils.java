/*
 * Casts an object to a GNSS measurements callback. Null passes through, and any other type throws
 * ClassCastException.
 */
package app.util;

import android.location.GnssMeasurementsEvent;

public final class GnssCallbackUtils {
    public static GnssMeasurementsEvent.Callback toMeasurementCallback(Object obj) {
        return (GnssMeasurementsEvent.Callback) obj;
    }
}
