/*
 * A lazily created singleton that forwards feed-ad calls to a FeedNativeProvider, looked up once
 * from ProviderRegistry when the instance is first built. Every method checks that provider for
 * null: without one, void calls do nothing, loadFeed returns false and the int-returning calls
 * return 0. No call order is enforced, and arguments are passed straight through unchanged.
 */
package app.util;

import android.view.ViewGroup;

import com.common.route.feednative.FeedNativeProvider;

/**
 * 信息流广告中间管理类
 */
public class FeedNativeManager {
    /**
     * Static but assigned in the constructor, so it is null until getInstance first runs, and it
     * stays null if the registry has no provider.
     */
    private static FeedNativeProvider provider;

    private FeedNativeManager() {
        ProviderRegistry locator = ProviderRegistry.getInstance();
        provider = locator.getProvider(FeedNativeProvider.class);
    }
    /**
     * Marked volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile FeedNativeManager instance;

    public static FeedNativeManager getInstance() {
        // Checked both outside and inside the lock, so only the first caller builds the instance
        // and later calls skip synchronization.
        if (instance == null) {
            synchronized (FeedNativeManager.class) {
                if (instance == null) {
                    instance = new FeedNativeManager();
                }
            }
        }
        return instance;
    }

    public boolean loadFeed(int adId, int style, int index) {
        if (provider != null) {
            return provider.loadFeedNative(adId, style, index);
        }
        return false;
    }

    public void setFeedWidgetRect(int left, int top, int width, int height, int index) {
        if (provider != null) {
            provider.setFeedWidgetRect(left, top, width, height, index);
        }
    }

    public void removeFeedWidget(int index) {
        if (provider != null) {
            provider.removeFeedWidgetStatic(index);
        }
    }

    public void removeAds(int adId, int style, ViewGroup viewGroup) {
        if (provider != null) {
            provider.removeAdsStatic(adId, style, viewGroup);
        }
    }

    public int showFeed(int width, int height, int[] top, int[] bottom, int[] left, int[] right, int[] widths, int[] heights) {
        // Stays 0 when there is no provider, so callers cannot tell a missing provider from one
        // that returned 0.
        int result = 0;
        if (provider != null) {
            result = provider.showFeedStatic(width, height, top, bottom, left, right, widths, heights);
        }
        return result;
    }

    public void requestGameOverBigAds() {
        if (provider != null) {
            provider.requestGameOverBigAdsStatic();
        }
    }

    public void initFeedAds(int adId, int style) {
        if (provider != null) {
            provider.initFeedAdsStatic(adId, style);
        }
    }

    /**
     * Calls the provider's setFeedVisibleStatic, whereas setFeedVisible calls the provider's
     * setFeedVisible with the same index and flag.
     */
    public void setFeedVisibleStatic(int index, boolean visible) {
        if (provider != null) {
            provider.setFeedVisibleStatic(index, visible);
        }
    }

    public void setBigFeedViewColor(int index, String color, int red, int green, int blue) {
        if (provider != null) {
            provider.setBigFeedViewColor(index, color, red, green, blue);
        }
    }

    public int loadAndShowNewIconAndStreamerAds(String tag, int style, int top, int width, int height, int index) {
        int result = 0;
        if (provider != null) {
            result = provider.loadAndShowNewIconAndStreamerAdsStatic(tag, style, top, width, height, index);
        }
        return result;
    }

    public int canLoadAdsData(int adId, int adStyle) {
        int result = 0;
        if (provider != null) {
            result = provider.canLoadAdsDataStatic(adId, adStyle);
        }
        return result;
    }

    public int getFeedStatus(int adId, int adStyle) {
        int result = 0;
        if (provider != null) {
            result = provider.getFeedStatusStatic(adId, adStyle);
        }
        return result;
    }

    public void initGameOverBigAds() {
        if (provider != null) {
            provider.initGameOverBigAdsStatic();
        }
    }

    public void removeNewIconAndStreamerAds(String tag, int index) {
        if (provider != null) {
            provider.removeNewIconAndStreamerAdsStatic(tag, index);
        }
    }

    public void setFeedVisible(int index, boolean visible) {
        if (provider != null) {
            provider.setFeedVisible(index, visible);
        }
    }
}
