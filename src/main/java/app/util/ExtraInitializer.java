package app.util;

import android.app.Activity;

import com.common.route.bluetooth.BlueToothProvider;

/**
 * Last step of the game screen's creation: sets up the optional modules that need the screen.
 * Only the Bluetooth module does; it is skipped when not registered.
 */
public class ExtraInitializer {

    public static void initExtras(Activity activity) {
        BlueToothProvider blueTooth = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueTooth != null) {
            blueTooth.init(activity);
        }
    }
}
