/*
 * Runs as one GameTask step: it starts UpgradeChecker.checkUpgrade and calls onComplete only from
 * the checker's callback.
 */
package app.util;

import com.common.common.utils.Logger;
import com.common.route.upgrade.IUpgradeCallBack;

/*
 * 升级弹窗拦截器
 */
public class UpgradeShowInterceptor implements GameTask {
    private String tag = "GameTask-UpgradeShowInterceptor";

    @Override
    public void run(GameTask.TaskChainCallback callback) {
        UpgradeChecker.checkUpgrade(new IUpgradeCallBack() {
            @Override
            public void showDialogCallback(int result) {
                Logger.LogD(tag,"升级弹窗任务结果回调");
                // For result 1, a fresh interceptor is added when the callback is a TaskChain;
                // onComplete still runs for every result.
                if (result == 1) {
                    Logger.LogD(tag, "升级配置结果未获取到");
                    if (callback instanceof TaskChain) {
                        ((TaskChain) callback).addTask(new UpgradeShowInterceptor());
                    }
                }
                callback.onComplete();
            }
        });
    }
}
