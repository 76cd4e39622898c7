/*
 * Keeps one process-wide store of MBridge ad handlers, looked up by unit id so a handler created
 * in one place can be fetched elsewhere. Reward-video, interstitial-video and new-interstitial
 * handlers live in separate maps, each with a put that replaces and a get that returns null when
 * absent.
 */
package app.util;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import java.util.HashMap;
import java.util.Map;

public final class AdHandlerCache {
    /**
     * The JVM initializes this holder only when getInstance first reads INSTANCE, so the cache is
     * built lazily and exactly once.
     */
    private static final class SingletonHolder {
        private static final AdHandlerCache INSTANCE = new AdHandlerCache();
    }

    private AdHandlerCache() {
    }

    public static AdHandlerCache getInstance() {
        return AdHandlerCache.SingletonHolder.INSTANCE;
    }

    private Map<String, MBRewardVideoHandler> rewardVideoHandlers = new HashMap<>();

    /**
     * Storing again under the same unit id replaces the earlier handler.
     */
    public void putRewardVideoHandler(String unitId, MBRewardVideoHandler handler) {
        if (rewardVideoHandlers != null) {
            rewardVideoHandlers.put(unitId, handler);
        }
    }

    /**
     * Returns null both for an unknown id and for an id stored with a null handler.
     */
    public MBRewardVideoHandler getRewardVideoHandler(String unitId) {
        if (rewardVideoHandlers == null || !rewardVideoHandlers.containsKey(unitId)) {
            return null;
        }
        return rewardVideoHandlers.get(unitId);
    }

    private Map<String, MBInterstitialVideoHandler> interstitialVideoHandlers = new HashMap<>();
    /**
     * Separate maps let one unit id hold a handler of each kind at once.
     */
    private Map<String, MBNewInterstitialHandler> newInterstitialHandlers = new HashMap<>();

    public void putInterstitialVideoHandler(String unitId, MBInterstitialVideoHandler handler) {
        if (interstitialVideoHandlers != null) {
            interstitialVideoHandlers.put(unitId, handler);
        }
    }

    public MBInterstitialVideoHandler getInterstitialVideoHandler(String unitId) {
        if (interstitialVideoHandlers == null || !interstitialVideoHandlers.containsKey(unitId)) {
            return null;
        }
        return interstitialVideoHandlers.get(unitId);
    }

    public void putNewInterstitialHandler(String unitId, MBNewInterstitialHandler handler) {
        if (newInterstitialHandlers != null) {
            newInterstitialHandlers.put(unitId, handler);
        }
    }

    public MBNewInterstitialHandler getNewInterstitialHandler(String unitId) {
        if (newInterstitialHandlers == null || !newInterstitialHandlers.containsKey(unitId)) {
            return null;
        }
        return newInterstitialHandlers.get(unitId);
    }
}
