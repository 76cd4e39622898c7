// Stand-in for the Play Games Services SDK (not served): achievements.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/** Achievements unlocked or advanced, and the screen that shows them. */
public interface AchievementsClient {
    void unlock(String id);

    void increment(String id, int numSteps);

    Task<Intent> getAchievementsIntent();
}
