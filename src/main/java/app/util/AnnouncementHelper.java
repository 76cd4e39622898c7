/*
 * Passes game events to the AnnouncementProvider held by ProviderRegistry, looking it up again on
 * each call. When no provider is registered, both methods return without doing anything.
 */
package app.util;

import android.content.Context;

import com.common.route.announcement.AnnouncementProvider;

public class AnnouncementHelper {

    public static void notifyInGameFirstSceneLoadEnd(Context context) {
        AnnouncementProvider run = ProviderRegistry.getInstance().getProvider(AnnouncementProvider.class);
        if (run != null) {
            run.initInGameFirstSceneLoadEnd(context);
        }
    }

    public static void notifyConfigChanged() {
        AnnouncementProvider run = ProviderRegistry.getInstance().getProvider(AnnouncementProvider.class);
        if (run != null) {
            run.onConfigChanged();
        }
    }

}
