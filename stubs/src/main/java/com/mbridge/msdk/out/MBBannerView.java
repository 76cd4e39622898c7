// Stand-in for the Mintegral ads SDK: a banner view.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;

/**
 * A banner of one unit. A load of a bid's token succeeds unless the unit id or the token is
 * empty: the banner then holds a plain coloured view of its size, reports the impression once on
 * screen and a click when tapped. Each event is posted on the main looper.
 */
public class MBBannerView extends FrameLayout {
    private BannerSize size;
    private String placementId;
    private String unitId;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressionReported;
    private boolean allowShowCloseBtn;
    private int refreshTime;
    private String requestId = "";

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClick(ids());
                    }
                });
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public String getRequestId() {
        return requestId;
    }

    public void loadFromBid(final String token) {
        final boolean fail = TextUtils.isEmpty(unitId) || TextUtils.isEmpty(token) || size == null;
        report(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onLoadFailed(ids(), "unit id or bid token is empty");
                    return;
                }
                if (getChildCount() == 0) {
                    View content = new View(getContext());
                    content.setBackgroundColor(Color.DKGRAY);
                    addView(content, new LayoutParams(size.width, size.height));
                }
                requestId = unitId + "_" + token;
                loaded = true;
                impressionReported = false;
                listener.onLoadSuccessed(ids());
                if (isAttachedToWindow()) {
                    reportImpression();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            reportImpression();
        }
    }

    private void reportImpression() {
        if (impressionReported) {
            return;
        }
        impressionReported = true;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onLogImpression(ids());
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
        loaded = false;
        removeAllViews();
    }

    private MBridgeIds ids() {
        return new MBridgeIds(placementId, unitId);
    }

    /** Posts an event on the main looper, for the listener the banner has then. */
    private void report(final Runnable event) {
        MBridgeSDK.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    event.run();
                }
            }
        });
    }
}
