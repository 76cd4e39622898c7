// Stand-in for the Play Games Services SDK (not served): the signed-in player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** The signed-in player's id. */
public interface PlayersClient {
    Task<String> getCurrentPlayerId();
}
