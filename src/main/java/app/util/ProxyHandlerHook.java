/*
 * Installs a Handler.Callback on the ActivityThread's main handler through reflection, so two
 * specific framework exceptions raised while handling a message can be caught instead of crashing
 * the process. installProxyHandler checks the HookHandlerSwitch online config, the installed flag
 * and the API level, then puts ProxyHandlerCallback into mH's mCallback. The callback runs each
 * message through the original handler's handleMessage. It swallows only the matching cases and
 * lets every other exception propagate.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.UserApp;
import com.common.common.utils.Logger;

import java.lang.reflect.Field;

public class ProxyHandlerHook {
    /**
     * 已经hook过，不再hook
     */
    static boolean installed;
    public static String LOG_TAG = "BugFix.ProxyHandler";

    /***
     * 为ActivityThread的mH设置代理回调
     */
    public static void installProxyHandler() {
        /**
         * 远程开关
         */
        String switchResult = OnlineConfigHelper.getConfig("HookHandlerSwitch");
        // Only the value "0" turns the hook off; an empty or missing config leaves it enabled.
        if (!TextUtils.isEmpty(switchResult)){
            if (switchResult.equals("0")){
                Logger.LogI(LOG_TAG,"Online config switch closed....>"+switchResult);
                return;
            }
        }

        if (installed) {
            return;
        }
        // The flag is set before the API check and the reflection, so a skipped or failed attempt
        // is never retried on later calls.
        installed = true;

        // 仅在 API 29 及以上生效
        if (Build.VERSION.SDK_INT <= 28) {
            return;
        }

        try {
            // 获取 ActivityThread 的静态变量 sCurrentActivityThread
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field activityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            activityThreadField.setAccessible(true);
            // sCurrentActivityThread is static, so get(null) reads it without an instance.
            Object activityThread = activityThreadField.get(null);

            // 获取 mH
            Field mHField = activityThreadClass.getDeclaredField("mH");
            mHField.setAccessible(true);
            Handler mH = (Handler) mHField.get(activityThread);

            // 设置 mCallback
            Field mCallbackField = Handler.class.getDeclaredField("mCallback");
            mCallbackField.setAccessible(true);
            // Any callback already in mCallback is replaced, not chained.
            mCallbackField.set(mH, new ProxyHandlerCallback(mH));

            Logger.LogD(LOG_TAG, "已为mH设置ProxyHandlerCallBack");
        } catch (Exception e) {
            // Reflection failures are only logged; the process carries on with the handler
            // unchanged.
            Logger.LogD(LOG_TAG, "设置ProxyHandlerCallBack失败，" + e.getMessage());
        }
    }

    static class ProxyHandlerCallback implements Handler.Callback {
        private Handler wrappedHandler;
        /**
         * Only messages whose what equals this code qualify for swallowing the onTop
         * IllegalStateException.
         */
        private int activityTopMessageCode = 159;

        public ProxyHandlerCallback(Handler handler) {
            this.wrappedHandler = handler;
        }

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            try {
                // Calling handleMessage directly instead of dispatchMessage keeps the proxy from
                // re-entering itself through mCallback.
                wrappedHandler.handleMessage(msg);
            } catch (IllegalStateException e) {
                // 检查特定的异常消息
                boolean isTargetException = e.getMessage() != null && e.getMessage().contains("Activity top position already set to onTop");
                // The exception is swallowed only when both hold: the message code matches and the
                // text mentions the onTop position; anything else is rethrown unchanged.
                if (msg.what != activityTopMessageCode || !isTargetException) {
                    throw e;
                }
                Logger.LogD(LOG_TAG, "ProxyHandlerCallBack get \"Activity top position already set to onTop\" ");
            } catch (UnsupportedOperationException e) {
                String message = e.getMessage();

                //Android 34 [Build.VERSION.SDK_INT]
                if (Build.VERSION.SDK_INT != 34 || TextUtils.isEmpty(message) || !message.contains("Context#createDisplayContext")){
                    throw e;
                } else {
                    Logger.LogD(LOG_TAG, "ProxyHandlerCallBack get UnsupportedOperationException");
                    //报错是在Android34版本上
                    ActivityLifecycleTracker activityLifecycleTracker = ActivityLifecycleTracker.getInstance(UserApp.curApp());
                    Activity topActivity = activityLifecycleTracker.getTopActivity();
                    if (topActivity == null){
                        //顶部Activity是空，则继续抛出异常
                        throw e;
                    } else {
                        //报错时在最前面的Activity
                        String activityName = topActivity.getClass().getSimpleName();
                        //这几个页面不关闭，继续抛出异常
                        if ("BaseAgentAct".equals(activityName) || "GameAct".equals(activityName) ||"StartAct".equals(activityName)){
                            throw e;
                        } else {
                            Logger.LogD(LOG_TAG,"finish bad activity:"+activityName);
                            // The offending top activity is finished and the exception is sent to
                            // CrashGuard.report instead of crashing.
                            topActivity.finish();
                            CrashGuard.report(e);
                        }
                    }
                }
            }
            // Returning true tells Handler.dispatchMessage the message is handled, so the wrapped
            // handler's handleMessage does not run a second time.
            return true;
        }
    }
}
