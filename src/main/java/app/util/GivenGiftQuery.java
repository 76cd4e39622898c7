package app.util;

import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.util.ArrayList;

/**
 * Asks GivenGiftProvider for the gifts waiting for this user. Without a provider the callback
 * gets an empty list at once.
 */
public class GivenGiftQuery {

    public static void queryGivenGift(GetGivenGiftCallback callback) {
        GivenGiftProvider provider = ProviderRegistry.getInstance().getProvider(GivenGiftProvider.class);
        if (provider != null) {
            provider.getQryGivenGift(callback);
        } else if (callback != null) {
            callback.onGivenGiftCallback(new ArrayList<>());
        }
    }
}
