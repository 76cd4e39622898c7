/*
 * Runs a permission check as one GameTask and reports completion through the TaskChainCallback.
 */
package app.util;

import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.Logger;
import com.common.game.MainGameAct;

public class PermissionCheckInterceptor implements GameTask {

    private static final String TAG = "GameTask-PermissionCheckInterceptor";

    @Override
    public void run(TaskChainCallback callback) {
        MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getGameAct();
        // Without a game activity or its inner activity, the check is skipped and onResult is
        // called at once.
        if (gameAct == null || gameAct.getAct() == null) {
            Logger.LogD(TAG, "权限检测前置条件不满足，任务结果直接回调");
            callback.onResult();
            return;
        }
        // On this path onResult runs only when PermissionChecker invokes onAction.
        PermissionChecker.check(gameAct.getAct(), new ActionCallback() {
            @Override
            public void onAction() {
                Logger.LogD(TAG, "权限检测任务结果回调");
                callback.onResult();
            }
        });
    }
}
