// Stand-in for the Google Mobile Ads SDK: the SDK entry point (start-up, request settings,
// version, ad inspector) and the stand-in's setting for the value of paid events.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The start always succeeds (AdMob's start takes no id) and its answer is posted on the main
 * looper. paidValueMicros is the value every paid event of the stand-in's ads carries.
 */
public class MobileAds {
    /**
     * Stand-in setting: the value, in micros, of each paid event (0 until set).
     */
    public static volatile long paidValueMicros = 0L;

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus());
                }
            }
        });
    }

    public static synchronized RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(24, 0, 0);
    }

    /**
     * The stand-in has no inspector to show: it reports it closed, without error.
     */
    public static void openAdInspector(Context context, final OnAdInspectorClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdInspectorClosed(null);
            }
        });
    }
}
