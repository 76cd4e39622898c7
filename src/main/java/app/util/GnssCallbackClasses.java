/*
 * Returns the Class object of GnssMeasurementsEvent.Callback.
 */
package app.util;

import android.location.GnssMeasurementsEvent;

public final class GnssCallbackClasses {
    public static Class getCallbackClass() {
        return GnssMeasurementsEvent.Callback.class;
    }
}
