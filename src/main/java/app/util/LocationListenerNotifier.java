/*
 * Static hooks for LocationListenerCompat events. Only notifyLocationsBatch does work: it passes
 * each list element, cast to Location, to onLocationChanged in list order. The provider, status
 * and enable/disable methods all have empty bodies.
 */
package app.util;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

public final class LocationListenerNotifier {

    public static void onProviderDisabled(LocationListenerCompat actual, @NonNull String provider) {
        // NO-OP
    }

    public static void onStatusChangedLegacy(LocationListenerCompat locationListener, @NonNull String provider, int status, @Nullable Bundle extras) {
        // NO-OP
    }

    public static void notifyLocationsBatch(LocationListenerCompat listener, @NonNull List locations) {
        for (Object location : locations) {
            // A non-Location element throws ClassCastException. Earlier locations in the list have
            // then been delivered and later ones are skipped.
            listener.onLocationChanged((Location) location);
        }
    }

    public static void onLocationStatusChanged(LocationListenerCompat listener, int status) {
        // NO-OP
    }

    public static void onProviderEnabled(LocationListenerCompat listener, @NonNull String provider) {
        // NO-OP
    }

}
