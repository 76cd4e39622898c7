package app.util;

import com.common.route.givengift.GivenGiftProvider;

/**
 * Tells GivenGiftProvider which given gifts the game has delivered; dropped when no provider is
 * registered.
 */
public class GiftResultReporter {

    public static void reportGivenGiftResult(String orderNos) {
        GivenGiftProvider provider = ProviderRegistry.getInstance().getProvider(GivenGiftProvider.class);
        if (provider != null) {
            provider.upSendGivenGiftResult(orderNos);
        }
    }
}
