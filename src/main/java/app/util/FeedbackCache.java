package app.util;

import com.common.route.log.GameLogCollectProvider;

/**
 * The game-log archive that goes with a feedback, kept by GameLogCollectProvider: setLogPath
 * passes on the game's log-path call, remove reports that the feedback carrying that archive went
 * through. Without a provider both do nothing.
 */
public class FeedbackCache {

    public static void setLogPath(String accountId, String serverId) {
        GameLogCollectProvider provider = ProviderRegistry.getInstance().getProvider(GameLogCollectProvider.class);
        if (provider != null) {
            provider.gameLogPathStatic(accountId, serverId);
        }
    }

    public static void remove(String zipName) {
        GameLogCollectProvider provider = ProviderRegistry.getInstance().getProvider(GameLogCollectProvider.class);
        if (provider != null) {
            provider.feedbackOverCallback(zipName);
        }
    }
}
