// Stand-in for the Moloco SDK (public API): start-up, bid tokens and the creation of ads.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The SDK's entry point. initialize succeeds unless the app key is empty; a bid token is made for
 * a started SDK from the mediation and the time of the request; an ad is created for a non-empty
 * ad unit of a started SDK. Every answer is posted on the main looper.
 */
public class Moloco {
    private static volatile boolean initialized = false;

    private Moloco() {
    }

    public static void initialize(MolocoInitParams initParams, final MolocoInitializationListener listener) {
        final boolean hasKey = initParams != null && !TextUtils.isEmpty(initParams.getAppKey());
        post(new Runnable() {
            @Override
            public void run() {
                if (hasKey) {
                    initialized = true;
                }
                if (listener != null) {
                    listener.onMolocoInitializationStatus(hasKey
                            ? new MolocoInitStatus(Initialization.SUCCESS, "")
                            : new MolocoInitStatus(Initialization.FAILURE, "the app key is empty"));
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The buyer token of a server-side bid: the mediation's name and the time of the request.
     */
    public static void getBidToken(final MediationInfo mediationInfo, Context context, final MolocoBidTokenListener listener) {
        final long time = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onBidTokenResult("", MolocoAdError.ErrorType.SDK_INIT_ERROR);
                    return;
                }
                String mediation = mediationInfo == null ? "" : mediationInfo.getName();
                listener.onBidTokenResult("moloco-" + mediation + "-" + time, null);
            }
        });
    }

    public static void createBanner(MediationInfo mediationInfo, final String adUnitId, String watermark,
                                    final Function2<Banner, MolocoAdError.AdCreateError, Unit> callback) {
        create(adUnitId, callback, new Creator<Banner>() {
            @Override
            public Banner create(Context context) {
                return new Banner(context, adUnitId);
            }
        });
    }

    public static void createInterstitial(MediationInfo mediationInfo, final String adUnitId, String watermark,
                                          final Function2<InterstitialAd, MolocoAdError.AdCreateError, Unit> callback) {
        create(adUnitId, callback, new Creator<InterstitialAd>() {
            @Override
            public InterstitialAd create(Context context) {
                return new InterstitialAd(adUnitId);
            }
        });
    }

    public static void createRewardedInterstitial(MediationInfo mediationInfo, final String adUnitId, String watermark,
                                                  final Function2<RewardedInterstitialAd, MolocoAdError.AdCreateError, Unit> callback) {
        create(adUnitId, callback, new Creator<RewardedInterstitialAd>() {
            @Override
            public RewardedInterstitialAd create(Context context) {
                return new RewardedInterstitialAd(adUnitId);
            }
        });
    }

    public static void createNativeAd(MediationInfo mediationInfo, final String adUnitId, String watermark,
                                      final Function2<NativeAd, MolocoAdError.AdCreateError, Unit> callback) {
        create(adUnitId, callback, new Creator<NativeAd>() {
            @Override
            public NativeAd create(Context context) {
                return new NativeAd(context, adUnitId);
            }
        });
    }

    private interface Creator<T> {
        T create(Context context);
    }

    private static <T> void create(final String adUnitId, final Function2<T, MolocoAdError.AdCreateError, Unit> callback,
                                   final Creator<T> creator) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    callback.invoke(null, MolocoAdError.AdCreateError.SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY);
                } else if (TextUtils.isEmpty(adUnitId)) {
                    callback.invoke(null, MolocoAdError.AdCreateError.INVALID_AD_UNIT_ID);
                } else {
                    callback.invoke(creator.create(MolocoInitParams.appContext), null);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
