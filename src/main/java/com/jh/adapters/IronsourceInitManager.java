package com.jh.adapters;

import android.content.Context;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts the LevelPlay (ironSource) SDK once, with the app key of the first LevelPlay adapter that
 * asks, and tells the waiting adapters when it has started (a failed start tells them nothing, and
 * the next request tries again). Each impression the SDK reports goes to the listener its ad unit
 * registered at its last show.
 */
public class IronsourceInitManager extends AppBaseInitManager {
    /**
     * AdMob's LevelPlay mediation adapter: where it is packaged, it runs the SDK in demand-only
     * mode for AdMob, and the own LevelPlay adapters stay out of the way.
     */
    private static final String ADMOB_DEMAND_ADAPTER = "com.google.ads.mediation.ironsource.IronSourceMediationAdapter";

    private static volatile IronsourceInitManager instance;

    private final ConcurrentHashMap<String, CustomImpressionDataListener> impressionListeners = new ConcurrentHashMap<>();

    private Boolean demandMode;

    private IronsourceInitManager() {
        TAG = "IronsourceInitManager ";
        LevelPlay.addImpressionDataListener(new LevelPlayImpressionDataListener() {
            @Override
            public void onImpressionSuccess(LevelPlayImpressionData impressionData) {
                CustomImpressionDataListener listener = impressionListeners.get(String.valueOf(impressionData.getMediationAdUnitId()));
                if (listener != null) {
                    listener.onImpressionSuccess(impressionData);
                }
            }
        });
    }

    public static IronsourceInitManager getInstance() {
        if (instance == null) {
            synchronized (IronsourceInitManager.class) {
                if (instance == null) {
                    instance = new IronsourceInitManager();
                }
            }
        }
        return instance;
    }

    public synchronized boolean isDemandMode() {
        if (demandMode == null) {
            try {
                Class.forName(ADMOB_DEMAND_ADAPTER);
                demandMode = true;
            } catch (Throwable e) {
                demandMode = false;
            }
        }
        return demandMode;
    }

    /**
     * Starts the SDK with appKey unless it is started or starting; listener (may be null) hears
     * when it has started.
     */
    public void initIronsourceJhSDK(Context ctx, String appKey, final IronsourceJhInitListener listener) {
        initSDK(ctx, appKey, new OnInitListener() {
            @Override
            public void onInitSucceed(Object obj) {
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }

            @Override
            public void onInitFail(Object obj) {
            }
        });
    }

    public boolean isIronsourceJhInit() {
        return isInit();
    }

    /**
     * The listener that hears the next impressions of the ad unit unitId, in place of the one
     * before.
     */
    public void registerImpressionDataListener(String unitId, CustomImpressionDataListener listener) {
        impressionListeners.put(unitId, listener);
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        LevelPlay.init(ctx, new LevelPlayInitRequest.Builder(FIRSTID).build(), new LevelPlayInitListener() {
            @Override
            public void onInitSuccess(LevelPlayConfiguration configuration) {
                OnInitSuccess(configuration);
            }

            @Override
            public void onInitFailed(LevelPlayInitError error) {
                initErrorMsg = error.getErrorMessage();
                OnInitFaile(error);
            }
        });
    }

    /**
     * Hears that the SDK has started.
     */
    public interface IronsourceJhInitListener {
        void onInitSuccess();
    }

    /**
     * Hears an impression of an ad unit, with its revenue.
     */
    public interface CustomImpressionDataListener {
        void onImpressionSuccess(LevelPlayImpressionData impressionData);
    }
}
