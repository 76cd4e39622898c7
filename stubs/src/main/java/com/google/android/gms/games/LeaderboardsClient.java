// Stand-in for the Play Games Services SDK (not served): leaderboards.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/** Scores sent to a leaderboard and the screens that show them. */
public interface LeaderboardsClient {
    void submitScore(String leaderboardId, long score);

    Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan, int collection);

    Task<Intent> getAllLeaderboardsIntent();
}
