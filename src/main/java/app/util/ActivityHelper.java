package app.util;

import android.app.Activity;
import android.content.Intent;

import com.common.route.bluetooth.BlueToothProvider;
import com.common.route.other.GoogleGameServiceProvider;

/**
 * Ties the activity-bound services to the game screen: the game service is initialised with the
 * screen and gets its results and resumes; the Bluetooth service gets its results (the "turn
 * Bluetooth on" request). Services that are not registered are skipped.
 */
public class ActivityHelper {

    public static void initActivity(Activity activity) {
        GoogleGameServiceProvider gameService = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (gameService != null) {
            gameService.init(activity);
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        GoogleGameServiceProvider gameService = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (gameService != null) {
            gameService.onActivityResult(requestCode, resultCode, data);
        }
        BlueToothProvider blueTooth = ProviderRegistry.getInstance().getProvider(BlueToothProvider.class);
        if (blueTooth != null) {
            blueTooth.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void handleResume() {
        GoogleGameServiceProvider gameService = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (gameService != null) {
            gameService.onResume();
        }
    }
}
