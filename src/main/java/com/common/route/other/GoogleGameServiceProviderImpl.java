package com.common.route.other;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.Task;

/**
 * Google Play Games for the game screen: sign-in, the player's id, scores and achievements, and
 * the leaderboard and achievement screens. Scores and achievements go out only while a player is
 * signed in.
 */
public class GoogleGameServiceProviderImpl implements GoogleGameServiceProvider {

    private static final int RC_GAME_SERVICE = 9004;

    private Activity activity;

    private boolean signedIn;

    private String playerId = "";

    @Override
    public String getUserInfo() {
        return playerId;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        PlayGamesSdk.initialize(activity);
        onResume();
    }

    /**
     * The leaderboard and achievement screens return nothing the game needs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.LogD(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
    }

    @Override
    public void signIn(final GameServiceSignInCallback callback) {
        if (activity == null) {
            callback.onSignInFailed(CommonStatusCodes.DEVELOPER_ERROR, "game service not initialised");
            return;
        }
        PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener(task -> {
            updateSignIn(task, callback);
        });
    }

    /**
     * Play Games keeps the player signed in on the device; the game stops using the player.
     */
    @Override
    public void signOut() {
        signedIn = false;
        playerId = "";
    }

    /**
     * An empty id shows every leaderboard.
     */
    @Override
    public void showLeaderboards(String leaderboardId, int timeSpan) {
        if (activity == null) {
            return;
        }
        Task<Intent> screen = TextUtils.isEmpty(leaderboardId)
                ? PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent()
                : PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(leaderboardId, timeSpan, 0);
        show(screen);
    }

    @Override
    public void updateScore(String leaderboardId, int score) {
        if (signedIn) {
            PlayGames.getLeaderboardsClient(activity).submitScore(leaderboardId, score);
        }
    }

    /**
     * 1 while a player is signed in, else 0.
     */
    @Override
    public int getAccountStatus() {
        return signedIn ? 1 : 0;
    }

    @Override
    public void onResume() {
        if (activity != null) {
            PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener(task -> {
                updateSignIn(task, null);
            });
        }
    }

    @Override
    public void showAchievements() {
        if (activity != null) {
            show(PlayGames.getAchievementsClient(activity).getAchievementsIntent());
        }
    }

    /**
     * idx 1 advances an incremental achievement by step; any other value unlocks it.
     */
    @Override
    public void unlockAchievements(int idx, String leaderboardId, int step) {
        if (!signedIn) {
            return;
        }
        if (idx == 1) {
            PlayGames.getAchievementsClient(activity).increment(leaderboardId, step);
        } else {
            PlayGames.getAchievementsClient(activity).unlock(leaderboardId);
        }
    }

    @Override
    public boolean getShowAchievementsEntrance() {
        return signedIn;
    }

    private void updateSignIn(Task<AuthenticationResult> task, final GameServiceSignInCallback callback) {
        signedIn = task.isSuccessful() && task.getResult().isAuthenticated();
        if (!signedIn) {
            playerId = "";
            Logger.LogD(TAG, "no player signed in");
            if (callback != null) {
                callback.onSignInFailed(CommonStatusCodes.SIGN_IN_REQUIRED, "signed out");
            }
            return;
        }
        PlayGames.getPlayersClient(activity).getCurrentPlayerId().addOnCompleteListener(player -> {
            playerId = player.isSuccessful() ? player.getResult() : "";
            if (callback != null) {
                callback.onSignInSuccess(playerId);
            }
        });
    }

    private void show(Task<Intent> screen) {
        screen.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                activity.startActivityForResult(task.getResult(), RC_GAME_SERVICE);
            } else {
                Logger.LogD(TAG, "screen not shown: " + task.getException());
            }
        });
    }
}
