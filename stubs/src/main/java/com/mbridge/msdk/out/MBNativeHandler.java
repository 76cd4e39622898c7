// Stand-in for the Mintegral ads SDK: loads native ads of a unit.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A load succeeds unless the unit id is empty or MBridgeSDK.creativeHost is not set: it answers one
 * campaign whose name and description name the unit and whose image is one of
 * MBridgeSDK.creativeHost. A view registered for a campaign reports the impression once it is on
 * screen, and a click when tapped. Each event is posted on the main looper.
 */
public class MBNativeHandler {
    private static final String UNIT_ID = "unit_id";

    protected final String unitId;
    protected NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        Object unit = properties == null ? null : properties.get(UNIT_ID);
        unitId = unit == null ? "" : unit.toString();
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(TextUtils.isEmpty(unitId) ? "unit id is empty" : null);
    }

    /** Answers the campaign, or the failure given (null: none). */
    protected void load(final String failure) {
        MBridgeSDK.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (failure != null) {
                    listener.onAdLoadError(failure);
                } else if (TextUtils.isEmpty(MBridgeSDK.creativeHost)) {
                    listener.onAdLoadError("no fill");
                } else {
                    listener.onAdLoaded(Collections.singletonList(new Campaign("Mintegral " + unitId,
                            "A native ad of unit " + unitId, "Install",
                            MBridgeSDK.creativeUrl("mintegral-" + unitId, 600, 314))), 2);
                }
            }
        });
    }

    public String getCreativeIdWithUnitId() {
        return unitId + "_creative";
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MBridgeSDK.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClick(campaign);
                        }
                    }
                });
            }
        });
        final Runnable impression = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(1);
                }
            }
        };
        if (view.isAttachedToWindow()) {
            MBridgeSDK.post(impression);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MBridgeSDK.post(impression);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
