/*
 * Controls one video slot inside an exploratory price group. Adapters are built by reflection,
 * load results are filtered by canLoadApiAds, and each state change is pushed to the group
 * listener through setVideoStateCallBack. After each request round, notifyGroupRequestEnd either
 * reports success or schedules a retry. The retry schedule depends on groupType, the try count and
 * whether this is the lowest price group. Playback events go to the app listener keyed by adzCode,
 * and a close reloads the slot only when the request status is back to default and the ad was not
 * shown in advance.
 */
package com.ads.controllers;

import android.content.Context;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUVideoAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUExploratoryAdListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.sdk.DAUAdzManager;
import com.utils.ExploratoryPriceRequestStatus;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

public class VideoExploratoryController extends AdController implements
		DAUVideoCoreListener {
	private String TAG = "DAUVideoExploratoryController";

	private void log(String text) {

	}

	private Context ctx;
	private DAUInterstitialVideoListener callbackListener;
	private DAUExploratoryAdListener dauExploratoryAdListener;
	/**
	 * Starts at construction time, so a click reported within the first second after creation is
	 * also dropped.
	 */
	private long lastReportPlatformClickTime = System.currentTimeMillis();

	public VideoExploratoryController(DAUVideoConfig config, Context ctx,
									  DAUInterstitialVideoListener callbackListener, DAUExploratoryAdListener dauExploratoryAdListener) {
		this.config = config;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		this.dauExploratoryAdListener = dauExploratoryAdListener;
		AdType = "video";

		adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get(AdType);
		super.init(ctx);
		initBid(ctx);
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * Interface for DAUVideoAdapter
	 */
	@Override
	public DAUAdsAdapter newDAUAdsdapter(Class<?> adapterClass,
										 DAUAdPlatDistribConfig adzPlatDisConfig) {
		try {
			Constructor constructor = adapterClass.getConstructor(Context.class,
					DAUVideoConfig.class, DAUAdPlatDistribConfig.class,
					DAUVideoCoreListener.class);
			DAUVideoAdapter adsAdapter = (DAUVideoAdapter) constructor
					.newInstance(ctx, config, adzPlatDisConfig, this);

			return adsAdapter;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void notifyGroupRequestEnd() {
		// A finished bid and a loaded ad both count as success, and the try counter resets so that
		// later failures start their backoff again from zero.
		if (isLoadBidStatus() || isLoaded()) {
			resetCurrentTryTimes();
			setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST_SUCCESS);
			if (dauExploratoryAdListener != null) {
				dauExploratoryAdListener.onAdLoadSuccess(this);
			}
		} else {
			addCurrentTryTimes();
			if (config.groupType == 1) {
				setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
				// Linear backoff: the first failure waits 30000 ms, the second 60000 ms, the third
				// 90000 ms, with no cap on tries for groupType 1.
				int retryTime = getCurrentTryTimes() * 30 * 1000;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						requestAdapters();
					}
				}, retryTime);
			} else if (isCanStartRetryRequest() && getCurrentTryTimes() <= 2) {
				// Other groups retry at once, at most twice (try counts 1 and 2), and only when
				// the base class allows a retry.
				setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						requestAdapters();
					}
				});
			} else if (isMinimumExploratoryPriceGroup()) {
				// Once those retries are spent, the lowest-priced group keeps retrying every 30
				// seconds; any other group falls back to DEFAULT and stops.
				setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						requestAdapters();
					}
				}, 30000L);
			} else {
				setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.DEFAULT);
			}
			// The failure is reported to the group listener even when a retry has just been
			// scheduled.
			if (dauExploratoryAdListener != null) {
				dauExploratoryAdListener.onAdLoadFail("load error", this);
			}
		}
	}

	protected void exploratoryAdvanceShow() {
		// A failed advance show clears the advance-show flag so that the next close is allowed to
		// reload.
		tryExploratoryAdvanceShow(new ExploratoryShowCallback() {
			@Override
			public HashMap<String, Double> getOtherSecondPriceMap(DAUAdsAdapter adsAdapter) {
				// Second-price comparisons come from the group listener; without one, null is
				// handed back to the base class.
				if (dauExploratoryAdListener != null) {
					return dauExploratoryAdListener.getOtherSecondPriceMap(VideoExploratoryController.this, adsAdapter);
				}
				return null;
			}

			@Override
			public void onAdSuccessShow() {
				mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
			}

			@Override
			public void onAdFailedToShow(String error) {
				setVideoStateCallBack();
				setOutAdvanceShowController(false);
			}
		});
	}

	@Override
	public void onBidPrice(DAUVideoAdapter adapter) {
		super.onAdBidPrice(adapter);
		// A bid that also requested and loaded its ad changes the slot's readiness, so the group
		// is told.
		if (adapter != null && adapter.isRequestAndLoad()) {
			setVideoStateCallBack();
		}
	}

	@Override
	public void onVideoAdClicked(DAUVideoAdapter adapter) {
		callbackListener.onClickAd(this.config.adzCode);
	}

	@Override
	public void onVideoAdClosed(DAUVideoAdapter adapter) {
		super.onAdClosed(adapter);
		callbackListener.onCloseAd(this.config.adzCode);
		if (dauExploratoryAdListener != null) {
			dauExploratoryAdListener.onAdClose(this);
		}
		// Reloads only if the status is default and this close did not follow an advance show; the
		// flag is then cleared for the next round.
		if (isExploratoryPriceRequestDefault() && !isOutAdvanceShowController()) {
			setExploratoryPriceRequestStatus(ExploratoryPriceRequestStatus.REQUEST);
			requestAdapters();
		}
		setOutAdvanceShowController(false);
	}

	@Override
	public void onVideoAdFailedToLoad(DAUVideoAdapter adapter, String error) {
		super.onAdFailedToLoad(adapter, error);
		// Only bidding failures are passed on as a state change.
		if (adapter.isBidding()) {
			setVideoStateCallBack();
		}
	}

	@Override
	public void onVideoAdLoaded(DAUVideoAdapter adapter) {
		// A rejected ad is marked failed and sent down the failure path instead of being counted
		// as loaded.
		if (canLoadApiAds(adapter)) {
			super.onAdLoaded(adapter);
			setVideoStateCallBack();
		} else {
			adapter.setLoadFail();
			String error = " canLoadApiAds false";
			onVideoAdFailedToLoad(adapter, error);
		}
	}

	@Override
	public void onVideoCompleted(DAUVideoAdapter adapter) {
		callbackListener.onVideoCompleted(this.config.adzCode);
	}

	@Override
	public void onVideoRewarded(DAUVideoAdapter adapter, String adPlatformId) {
		callbackListener.onVideoRewarded(this.config.adzCode, adPlatformId);
	}

	@Override
	public void onVideoStarted(DAUVideoAdapter adapter) {
		// The group listener learns which controller is actually playing before the app hears of
		// the show.
		if (dauExploratoryAdListener != null) {
			dauExploratoryAdListener.onShowController(VideoExploratoryController.this);
		}
		callbackListener.onShowAd(this.config.adzCode);
		if (mHandler != null) {
			mHandler.removeCallbacks(TimeShowRunnable);
		}
	}

	@Override
	public void pause() {
		super.pause();
	}

	public void reportVideoBack() {
		if (null == config) {
			return;
		}
		super.reportPlatformBack();
	}

	public void reportVideoClick() {
		if (null == config) {
			return;
		}

		// Clicks less than 1000 ms apart are reported only once.
		if ((System.currentTimeMillis() - lastReportPlatformClickTime) >= 1000) {
			lastReportPlatformClickTime = System.currentTimeMillis();
			super.reportPlatformClick();
		}
	}

	public void reportVideoRequest() {
		if (null == config) {
			return;
		}
		super.reportPlatformRequest();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void setVideoStateCallBack(){
		if (dauExploratoryAdListener != null) {
			dauExploratoryAdListener.onVideoStateCallBack();
		}
	}

	public void show() {
		// When nothing is loaded or the show fails, a close is simulated so that both the app and
		// the group see the slot finish.
		if (isLoaded()) {
			super.show(new ExploratoryShowCallback() {

				@Override
				public void onAdSuccessShow() {
					mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
				}

				@Override
				public void onAdFailedToShow(String error) {
					notifyExploratoryVideoAdClosed();
					setVideoStateCallBack();
				}

				@Override
				public HashMap<String, Double> getOtherSecondPriceMap(DAUAdsAdapter adsAdapter) {
					if (dauExploratoryAdListener != null) {
						return dauExploratoryAdListener.getOtherSecondPriceMap(VideoExploratoryController.this, adsAdapter);
					}
					return null;
				}
			});
		} else {
			notifyExploratoryVideoAdClosed();
			setVideoStateCallBack();
		}
	}

	private void notifyExploratoryVideoAdClosed(){
		// Posted rather than called directly, so the close arrives after show() has returned; null
		// is passed because no particular adapter is tied to this close.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onVideoAdClosed(null);
			}
		});
	}
}
