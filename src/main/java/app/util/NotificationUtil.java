/*
 * Static facade over the NotificationProvider, which is fetched from ServiceLocator on every call.
 * When no provider is available, each method does nothing or returns false, so callers need no
 * null checks of their own.
 */
package app.util;

import androidx.annotation.Nullable;

import com.common.route.notification.NotificationProvider;

// 通知工具类
public class NotificationUtil {
    /**
     * 显示延迟通知
     */
    public static void showDelayedNotify(String resText) {
        // The provider is looked up fresh each time and never stored in this class.
        NotificationProvider provider = ProviderRegistry.getInstance().getProvider(NotificationProvider.class);
        if (provider != null) {
            provider.showDelayNotify(resText);
        }
    }

    /**
     * 取消当前通知
     */
    public static void cancelCurrentNotify(@Nullable String noticeName) {
        NotificationProvider provider = ProviderRegistry.getInstance().getProvider(NotificationProvider.class);
        if (provider != null) {
            // A null noticeName is passed through unchanged; how it is handled is up to the
            // provider.
            provider.cancelCurNotify(noticeName);
        }
    }

    /**
     * 检查通知是否开启
     *
     * @return true 通知开启，false 通知关闭或 provider 不可用
     */
    public static boolean isNotifyOpen() {
        NotificationProvider provider = ProviderRegistry.getInstance().getProvider(NotificationProvider.class);
        if (provider != null) {
            return provider.getNotifyOpenState();
        }
        return false;
    }
}
