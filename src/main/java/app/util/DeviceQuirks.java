package app.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Device traits the game adapts to: a foldable screen, known from the hinge-angle sensor the
 * device declares (Android 11 and later).
 */
public class DeviceQuirks {

    public static boolean isKnownProblemDevice(Application application) {
        if (application == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        return application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
