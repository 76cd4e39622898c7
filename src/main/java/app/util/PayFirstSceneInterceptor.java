/*
 * A game task that notifies PayManagerTemplate once the first scene has loaded, provided a usable
 * activity exists.
 */
package app.util;

import com.common.ad.PayManagerTemplate;
import com.common.common.utils.Logger;
import com.common.game.MainGameAct;
import com.common.common.act.v2.ActivityBootstrap;

public class PayFirstSceneInterceptor implements GameTask {
    @Override
    public void run(GameTask.TaskChainCallback chain) {
        ActivityRef ref = (MainGameAct) ActivityBootstrap.getInstance().getCurrentActivity();
        // Both branches call chain.proceed once, so the chain always continues. The notification
        // is skipped when the reference is null, its activity is null, or that activity is
        // finishing.
        if (ref == null || ref.getAct() == null || ref.getAct().isFinishing()) {
            Logger.LogD("GameTask-PayGameFirstSceneInterceptor", "支付第一帧前置条件不满足,结果直接回调");
            chain.proceed();
        } else {
            PayManagerTemplate.getInstance().initInGameFirstSceneLoadEnd(ref.getAct());
            Logger.LogD("GameTask-PayGameFirstSceneInterceptor", "游戏第一帧调用，通知支付");
            chain.proceed();
        }
    }
}
