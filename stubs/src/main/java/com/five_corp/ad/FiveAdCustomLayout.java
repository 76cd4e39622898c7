// Stand-in for the FIVE (LINE Ads) SDK: a custom layout (banner) ad.
package com.five_corp.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner view of one slot, as wide as asked and 50dp high once loaded (a plain coloured view).
 * On a window a loaded ad reports its impression (once) and its play; a tap reports a click.
 * Events are posted on the main looper.
 */
public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private static final int BANNER_HEIGHT_DP = 50;

    private final String slotId;
    private final int width;
    private FiveAdLoadListener loadListener;
    private FiveAdCustomLayoutEventListener eventListener;
    private boolean loaded = false;
    private boolean impressionReported = false;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
        this.slotId = slotId;
        this.width = width;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FiveAdLoader.post(new Runnable() {
                    @Override
                    public void run() {
                        if (eventListener != null) {
                            eventListener.onClick(FiveAdCustomLayout.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public void enableSound(boolean enable) {
    }

    public void setLoadListener(FiveAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setEventListener(FiveAdCustomLayoutEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void loadAdAsync() {
        FiveAdLoader.load(this, loadListener, new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    View content = new View(getContext());
                    content.setBackgroundColor(Color.rgb(0x06, 0xC7, 0x55));
                    int height = (int) (BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
                    addView(content, new LayoutParams(width, height));
                }
                loaded = true;
                if (isAttachedToWindow()) {
                    reportShown();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            reportShown();
        }
    }

    private void reportShown() {
        if (impressionReported) {
            return;
        }
        impressionReported = true;
        FiveAdLoader.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onImpression(FiveAdCustomLayout.this);
                    eventListener.onPlay(FiveAdCustomLayout.this);
                }
            }
        });
    }
}
