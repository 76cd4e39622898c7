// Stand-in for the Play Games Services SDK (not served): the clients of a screen. No player is
// signed in on this machine, so sign-in answers not authenticated.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The clients the app asks for, each answering as a Play Games with no signed-in player. */
public final class PlayGames {
    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient() {
            @Override
            public Task<AuthenticationResult> isAuthenticated() {
                return Tasks.forResult(new AuthenticationResult(false));
            }

            @Override
            public Task<AuthenticationResult> signIn() {
                return Tasks.forResult(new AuthenticationResult(false));
            }
        };
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return () -> Tasks.forException(new IllegalStateException("no signed-in player"));
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient() {
            @Override
            public void submitScore(String leaderboardId, long score) {
            }

            @Override
            public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan, int collection) {
                return Tasks.forException(new IllegalStateException("no signed-in player"));
            }

            @Override
            public Task<Intent> getAllLeaderboardsIntent() {
                return Tasks.forException(new IllegalStateException("no signed-in player"));
            }
        };
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient() {
            @Override
            public void unlock(String id) {
            }

            @Override
            public void increment(String id, int numSteps) {
            }

            @Override
            public Task<Intent> getAchievementsIntent() {
                return Tasks.forException(new IllegalStateException("no signed-in player"));
            }
        };
    }
}
