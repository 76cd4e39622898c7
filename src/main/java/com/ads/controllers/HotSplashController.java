/*
 * Runs the hot splash ad slot. Adapters registered under "hotSplash" are created by reflection to
 * draw into the given parent view. Their load results are filtered by canLoadApiAds before
 * reaching the app listener. show() reports a request, displays a loaded ad and arms a show
 * timeout that onShowAd cancels, and a close reloads the slot.
 */
package com.ads.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUHotSplashAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUHotSplashCoreListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.sdk.DAUAdzManager;

import java.lang.reflect.Constructor;
import java.util.List;

public class HotSplashController extends BaseAdController implements DAUHotSplashCoreListener {
	String tag= "DAUHotSplashController";
	private void log(String s){
	}
	Context context;
	DAUSplashListener listener;
	ViewGroup parentView;
	
	public HotSplashController(ViewGroup viewGroup,DAUSplashConfig config,Context context,DAUSplashListener listener){
		this.config = config;
		this.context = context;
		this.listener=listener;
		this.parentView=viewGroup;
		AdType = "HotSplash";

		config.AdType = "HotSplash";
		// The lookup key "hotSplash" differs in case from the AdType label "HotSplash"; only the
		// key decides which adapters are used.
		adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get("hotSplash");
		super.init(context);
		initBid(context);
	}

	public void remove() {
		
	}

	@Override
	public DAUAdsAdapter newDAUAdsdapter(Class<?> adapterClass,
			DAUAdPlatDistribConfig adzPlatDisConfig) {
		try {
			// Adapters need a public constructor taking (ViewGroup, Context, DAUSplashConfig,
			// DAUAdPlatDistribConfig, DAUHotSplashCoreListener); any failure yields null.
			Constructor constructor = adapterClass.getConstructor(ViewGroup.class,Context.class,
					DAUSplashConfig.class,DAUAdPlatDistribConfig.class,DAUHotSplashCoreListener.class);
			DAUHotSplashAdapter adsAdapter = (DAUHotSplashAdapter) constructor
					.newInstance(parentView,context,config, adzPlatDisConfig,this);

			return adsAdapter;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void onBidPrice(DAUHotSplashAdapter adapter) {
		super.onAdBidPrice(adapter);
	}

	@Override
	public void onClickAd(DAUHotSplashAdapter adapter) {
		listener.onClickAd();
	}

	@Override
	public void onCloseAd(DAUHotSplashAdapter adapter) {
		listener.onCloseAd();
		super.onAdClosed(adapter);
		// Reloads right after a close so that another splash can be ready.
		requestAdapters();
	}

	@Override
	public void onReceiveAdFailed(DAUHotSplashAdapter adapter, String error) {
		super.onAdFailedToLoad(adapter, error);
		listener.onReceiveAdFailed(error);
	}

	@Override
	public void onReceiveAdSuccess(DAUHotSplashAdapter adapter) {
		// A loaded ad rejected by canLoadApiAds is marked failed on its adapter and routed through
		// the normal failure path, so the app only ever sees a failure for it.
		if (canLoadApiAds(adapter)) {
			super.onAdLoaded(adapter);
			listener.onReceiveAdSuccess();
		} else {
			adapter.setLoadFail();
			String error = " canLoadApiAds false";
			onReceiveAdFailed(adapter, error);
		}
	}

	@Override
	public void onShowAd(DAUHotSplashAdapter adapter) {
		if (mHandler != null) {
			mHandler.removeCallbacks(TimeShowRunnable);
		}
		listener.onShowAd();
		reportHotSplashBack();
	}

	public void reportHotSplashRequest() {
		if (null == config) {
			return;
		}
		super.reportPlatformRequest();
	}

	public void reportHotSplashBack() {
		if (null == config) {
			return;
		}
		super.reportPlatformBack();
	}

	public void show() {
		if(null==config){
			listener.onCloseAd();
			return;
		}
		// The request is reported on every show call that has a config, before checking whether an
		// ad is loaded.
		reportHotSplashRequest();
		if (isLoaded()) {
			super.show(new IconShowCallback() {
				
				@Override
				public void onAdSuccessShow(double showPrice) {
					// Arms the show timeout; onShowAd removes it once the ad actually appears.
					mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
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
}
