package app.util;

import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleGameServiceProvider;

/**
 * Game-service sign-in, leaderboards and achievements for the game bridge. Every call looks up
 * GoogleGameServiceProvider afresh; without one, calls do nothing, return defaults, or report a
 * failed sign-in.
 */
public class GameServiceHelper {

    public static void signIn(GameServiceSignInCallback callback) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.signIn(callback);
        } else if (callback != null) {
            callback.onSignInFailed(-1, "no game service");
        }
    }

    public static void signOut() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.signOut();
        }
    }

    public static void updateScore(String leaderboardId, int score) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.updateScore(leaderboardId, score);
        }
    }

    /**
     * Returns "" when no provider is registered.
     */
    public static String getUserInfo() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            return provider.getUserInfo();
        }
        return "";
    }

    /**
     * Returns 0 when no provider is registered.
     */
    public static int getAccountStatus() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            return provider.getAccountStatus();
        }
        return 0;
    }

    public static void unlockAchievements(int isIncremental, String achievementsId, int steps) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.unlockAchievements(isIncremental, achievementsId, steps);
        }
    }

    public static void showLeaderboards(String leaderboardId, int timeSpan) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.showLeaderboards(leaderboardId, timeSpan);
        }
    }

    public static void showAchievements() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.showAchievements();
        }
    }

    /**
     * Whether the achievements entrance should show; false when no provider is registered.
     */
    public static boolean isShowAchievements() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            return provider.getShowAchievementsEntrance();
        }
        return false;
    }
}
