/*
 * Forwards feedback calls to the FeedBackProvider held by ProviderRegistry, looking the provider
 * up again on every call. When no provider is registered, each method falls back quietly: the
 * setter and showFeedback do nothing, getGameInfo returns "", and both visibility checks return
 * false.
 */
package app.util;

import android.content.Context;

import com.common.route.feedback.FeedBackProvider;

/**
 * 反馈收集
 */
public class FeedbackHelper {
    /**
     * 设置游戏内反馈信息
     */
    public static void setGameInfo(String info) {
        // Because the lookup happens per call, a provider registered after startup is still used
        // by later calls.
        FeedBackProvider feedbackProvider = ProviderRegistry.getInstance().getProvider(FeedBackProvider.class);
        if (feedbackProvider != null) {
            feedbackProvider.setGameInfo(info);
        }
    }

    public static void showFeedback(Context context) {
        FeedBackProvider feedbackProvider = ProviderRegistry.getInstance().getProvider(FeedBackProvider.class);
        if (feedbackProvider != null) {
            feedbackProvider.showFeedback(context);
        }
    }

    /**
     * 获取游戏内反馈信息
     */
    public static String getGameInfo() {
        FeedBackProvider feedbackProvider = ProviderRegistry.getInstance().getProvider(FeedBackProvider.class);
        if (feedbackProvider != null) {
            return feedbackProvider.getGameInfo();
        }

        // Returns "" rather than null when no provider is registered.
        return "";
    }

    /**
     * Whether the feedback entry should show; false when no provider is registered.
     */
    public static boolean isFeedbackEnabled() {
        FeedBackProvider feedbackProvider = ProviderRegistry.getInstance().getProvider(FeedBackProvider.class);
        if (feedbackProvider != null) {
            return feedbackProvider.isShowFeedback();
        }
        return false;
    }

    /**
     * Gives the same result as isFeedbackEnabled, written as a single short-circuit expression.
     */
    public static boolean isShowFeedback() {
        FeedBackProvider feedbackProvider = ProviderRegistry.getInstance().getProvider(FeedBackProvider.class);
        return feedbackProvider != null && feedbackProvider.isShowFeedback();
    }
}
