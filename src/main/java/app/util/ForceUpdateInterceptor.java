/*
 * Runs a forced-upgrade check as one GameTask step and completes the task chain whether or not the
 * check can run.
 */
package app.util;

import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.Logger;
import com.common.game.MainGameAct;
import com.common.route.upgrade.IUpgradeCallBack;

public class ForceUpdateInterceptor implements GameTask {

    @Override
    public void run(TaskChainCallback TaskChainCallback) {
        MainGameAct mainGameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentAct();
        // Without a live activity the check is skipped and the chain is completed at once, so
        // later tasks still run.
        if (mainGameAct == null || mainGameAct.getAct() == null) {
            Logger.LogD("GameTask-ForceUpdateCheckInterceptor", "\u5f3a\u5236\u5347\u7ea7\u68c0\u6d4b\u524d\u7f6e\u6761\u4ef6\u4e0d\u6ee1\u8db3\uff0c\u4efb\u52a1\u7ed3\u679c\u76f4\u63a5\u56de\u8c03");
            TaskChainCallback.onComplete();
        } else {
            UpgradeHelper.checkForceUpgrade(mainGameAct.getAct(), new IUpgradeCallBack() {
                @Override
                public void showDialogCallback(int showtype) {
                    // Completes the chain whatever showtype is reported.
                    TaskChainCallback.onComplete();
                }
            });
        }
    }
}
