package app.util;

import com.common.common.utils.Logger;
import com.common.newstatistic.StatisticsAgent;

/**
 * Tracking step of the first-scene chain: sends the events the statistics agent holds so far,
 * now that the game shows its first scene, and moves the chain on.
 */
public class TrackingTask implements GameTask {

    private static final String TAG = "GameTask-TrackingTask";

    @Override
    public void run(TaskChainCallback callback) {
        Logger.LogD(TAG, "first scene tracking flush");
        StatisticsAgent.getInstance().flush();
        callback.next();
    }
}
