package app.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.controllers.BaseAdController;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUBannerAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.view.BannerCantiner;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Drives the normal banner slot (BANNER) of the own mediation: banner adapters (registered under
 * "banner") are built by reflection to draw into one shared container, which the manager places
 * on screen. show() displays the best loaded ad; asked to show with nothing loaded, it loads when
 * told to request (or, loaded before, starts a round) and shows the first ad that arrives. close(),
 * and the user's close of the ad, take the banner off the screen.
 * Its adapters take (ViewGroup, Context, DAUBannerConfig, DAUAdPlatDistribConfig,
 * DAUBannerCoreListener).
 */
public class BannerAdController extends BaseAdController implements DAUBannerCoreListener {

    private Context context;

    private DAUBannerListener listener;

    private BannerCantiner bannerView;

    /**
     * Set when show() found nothing loaded; the next loaded ad is shown then.
     */
    private volatile boolean showPending = false;

    public BannerAdController(DAUBannerConfig config, Context context, DAUBannerListener listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
        AdType = "banner";
        config.AdType = AdType;
        adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        super.init(context);
        initBid(context);
        bannerView = new BannerCantiner(context);
    }

    public RelativeLayout getAdView() {
        return bannerView;
    }

    /**
     * @param isRequest whether to start loading when nothing is loaded yet
     */
    public void show(boolean isRequest) {
        // A banner already on screen stays until close().
        if (config == null || mShowAdapter != null) {
            return;
        }
        // Reports the request; with nothing loaded and no round running, a round starts.
        reportPlatformRequest();
        if (!isLoaded()) {
            showPending = true;
            if (isRequest && !isRequestAds()) {
                load();
            }
            return;
        }
        showPending = false;
        super.show(new IconShowCallback() {
            @Override
            public void onAdSuccessShow(double showPrice) {
                if (mHandler != null) {
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            }

            @Override
            public void onAdFailedToShow(String error) {
                showPending = true;
            }
        });
    }

    /**
     * Finishes the banner on screen and empties and detaches the container.
     */
    @Override
    public void close() {
        showPending = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        if (mShowAdapter != null) {
            DAUAdsAdapter showAdapter = mShowAdapter;
            mShowAdapter = null;
            showAdapter.finish();
        }
        if (bannerView != null) {
            bannerView.removeAllViews();
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                parent.removeView(bannerView);
            }
        }
        super.close();
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> adapterClass, DAUAdPlatDistribConfig adzPlatDisConfig) {
        try {
            Constructor<?> constructor = adapterClass.getConstructor(ViewGroup.class, Context.class,
                    DAUBannerConfig.class, DAUAdPlatDistribConfig.class, DAUBannerCoreListener.class);
            return (DAUBannerAdapter) constructor.newInstance(bannerView, context, config, adzPlatDisConfig, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBidPrice(DAUBannerAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onReceiveAdSuccess(DAUBannerAdapter adapter) {
        super.onAdLoaded(adapter);
        listener.onReceiveAdSuccess();
        if (showPending && mShowAdapter == null) {
            show(false);
        }
    }

    @Override
    public void onReceiveAdFailed(DAUBannerAdapter adapter, String error) {
        super.onAdFailedToLoad(adapter, error);
        listener.onReceiveAdFailed(error);
    }

    @Override
    public void onShowAd(DAUBannerAdapter adapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        if (config != null) {
            reportPlatformBack();
        }
        listener.onShowAd();
    }

    @Override
    public void onClickAd(DAUBannerAdapter adapter) {
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUBannerAdapter adapter) {
        listener.onCloseAd();
        close();
        super.onAdClosed(adapter);
        requestAdapters();
    }
}
