/*
 * Drives a collapsible banner slot. The constructor picks the adapter classes and the label for
 * the configured banner type, sets up bidding, and creates the shared container view. Each network
 * adapter is built by reflection so that it draws into that container and reports back through the
 * core-listener callbacks. Load and close events are passed on to the app listener, and a close
 * starts a fresh request. show() only displays a loaded ad; for type 1 banners a delayed runnable
 * later tears the banner down and notifies the show listener, and hideBanner() cancels that
 * runnable.
 */
package com.ads.controllers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUCollaspBannerAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUCollaspBannerCoreListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.view.BannerCantiner;

import java.lang.reflect.Constructor;
import java.util.List;

public class CollaspBannerController extends BaseAdController implements DAUCollaspBannerCoreListener {
	String tag= "DAUCollaspBannerController";
	private void log(String s){
	}

	Context context;
	BannerCantiner bannerView;
	DAUBannerListener listener;
	
	/**
	 * Posted by show() for type 1 banners; when it fires, the banner is removed and the optional
	 * show listener learns that the collapsible display has ended.
	 */
	Runnable hideBannerRunnable=new Runnable() {
		@Override
		public void run() {
			hideBanner();
			if (collaspBannerShowListener!=null)
				collaspBannerShowListener.onCollaspBannerResult();
				
		}
	};
	private CollaspBannerShowListener collaspBannerShowListener;
	public CollaspBannerController(DAUBannerConfig config,Context context,DAUBannerListener listener){
		this.config = config;
		this.context = context;
		this.listener=listener;
		AdType = "collaspBanner";

		config.AdType = "collaspBanner";
		// The adapter list is looked up under "collaspBanner" before AdType is relabeled below, so
		// both banner types use the same adapter classes.
		adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get(AdType);
		// bannerType 1: collapsible banner, 2: banner3
		if (config.bannerType==1){
			AdType = "collasp banner";
		}else if (config.bannerType==2){
			AdType = "banner3";
		}
		super.init(context);
		initBid(context);
		// Created once here so that every adapter built in newDAUAdsdapter shares the container
		// that getAdView() returns.
		if (bannerView==null)
			bannerView = new BannerCantiner(context);

		// Fires if a shown ad does not reach onShowAd within getShowOutTime(); onShowAd removes
		// it.
		TimeShowRunnable = new Runnable() {
			@Override
			public void run() {
				if (null != mShowAdapter) {
					mShowAdapter.notifyShowTimeOut();
				}
			}
		};
		
	}
	@Override
	public void close() {
		super.close();
	}

	public void destroy() {
		hideBanner();
		context = null;
	}
	
	public RelativeLayout getAdView() {
		return bannerView;
	}

	public void hideBanner() {
		if (null != mShowAdapter) {
			// Finishes the active adapter, empties the container and detaches it from its parent
			// so it can be attached again later, then cancels the auto-hide timer.
			mShowAdapter.finish();
		}
		if(null != bannerView)
		{
			bannerView.removeAllViews();
			ViewGroup parent = (ViewGroup)bannerView.getParent();
			if (null!=parent)
				parent.removeView(bannerView);
		}
		if(mHandler!=null){
			// The auto-hide runnable is only posted for type 1 banners, so only that case needs
			// cancelling here.
			if (config==null||((DAUBannerConfig) config).bannerType==1)
				mHandler.removeCallbacks(hideBannerRunnable);
		}
	}

	@Override
	public DAUAdsAdapter newDAUAdsdapter(Class<?> adapterClass,
			DAUAdPlatDistribConfig adzPlatDisConfig) {
		try {
			// Adapter classes must expose this exact five-argument public constructor; any
			// reflection failure is logged and null is returned.
			Constructor constructor = adapterClass.getConstructor(ViewGroup.class,Context.class,
					DAUBannerConfig.class,DAUAdPlatDistribConfig.class,DAUCollaspBannerCoreListener.class);
			DAUCollaspBannerAdapter adsAdapter = (DAUCollaspBannerAdapter) constructor
					.newInstance(bannerView,context,config, adzPlatDisConfig,this);

			return adsAdapter;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void onBidPrice(DAUCollaspBannerAdapter adapter) {
		super.notifyBidAdapterLoad(adapter);
	}
	
	@Override
	public void onClickAd(DAUCollaspBannerAdapter adapter) {
		listener.onClickAd();
	}

	@Override
	public void onCloseAd(DAUCollaspBannerAdapter adapter) {
		listener.onCloseAd();
		super.onAdClosed(adapter);
		// Closing starts a new load so the slot can have an ad ready for the next show().
		requestAdapters();
	}

	@Override
	public void onReceiveAdFailed(DAUCollaspBannerAdapter adapter, String error) {
		super.onAdFailedToLoad(adapter, error);
		listener.onReceiveAdFailed(error);
	}

	@Override
	public void onReceiveAdSuccess(DAUCollaspBannerAdapter adapter) {
		super.onAdLoaded(adapter);
		listener.onReceiveAdSuccess();
	}

	@Override
	public void onShowAd(DAUCollaspBannerAdapter adapter) {
		if (mHandler != null) {
			mHandler.removeCallbacks(TimeShowRunnable);
		}
		reportIntersBack();
		listener.onShowAd();
	}

	private void reportIntersBack() {
		if (null == config) {
			return;
		}
		super.reportPlatformBack();
	}

	public void show() {
		// When there is no config, or nothing is loaded, the app is told the ad closed so it does
		// not wait for a show.
		if (null==config){
			listener.onCloseAd();
			return;
		}
		if (isLoaded()) {
			super.show(new IconShowCallback() {
				
				@Override
				public void onAdSuccessShow(double showPrice) {
					mHandler.postDelayed(TimeShowRunnable,
							getShowOutTime());
					if(mHandler!=null){
						if (config==null||((DAUBannerConfig) config).bannerType==1){
							// The 30000 ms default applies only without a config; otherwise
							// banRefreshTime is taken as seconds, so a value of 15 gives a 15000
							// ms delay.
							int timeout=30000;
							if (config!=null)
								timeout= new Double(((DAUBannerConfig) config).banRefreshTime*1000.0).intValue();
							// Removing before posting keeps a single pending auto-hide even if
							// show succeeds twice.
							mHandler.removeCallbacks(hideBannerRunnable);
							mHandler.postDelayed(hideBannerRunnable, timeout);
						}
					}
				}
				
				@Override
				public void onAdFailedToShow(String error) {
					listener.onCloseAd();
				}
			});
		} else {
			listener.onCloseAd();
		}
	}

	public void setCollaspBannerShowListener(CollaspBannerShowListener collaspBannerShowListener) {
		this.collaspBannerShowListener = collaspBannerShowListener;
	}



}
