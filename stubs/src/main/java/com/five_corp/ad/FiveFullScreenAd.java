// Stand-in for the FIVE (LINE Ads) SDK: what its interstitial and rewarded video share.
package com.five_corp.ad;

/**
 * A full-screen ad of one slot. A loaded ad shows once; the subclass tells its event listener of
 * each show on the main looper.
 */
abstract class FiveFullScreenAd implements FiveAdInterface {
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private boolean loaded = false;

    FiveFullScreenAd(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public void setLoadListener(FiveAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void loadAdAsync() {
        FiveAdLoader.load(this, loadListener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void showAd() {
        final boolean ready = loaded;
        loaded = false;
        FiveAdLoader.post(new Runnable() {
            @Override
            public void run() {
                shown(ready);
            }
        });
    }

    /**
     * Tells the event listener, where one is set, of a show: its events where the ad was loaded
     * (ready), else a view error.
     */
    abstract void shown(boolean ready);
}
