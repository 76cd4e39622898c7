/*
 * Loads and shows an AdMob anchored adaptive banner that asks to collapse at the bottom, and
 * reports its load results, clicks, impressions and paid revenue. startRequestAd takes the first
 * placement id, starts SDK init and returns at once; on init success reqAd builds the AdView on
 * the UI thread, sizes it, attaches the paid and ad listeners and loads. bannerListener turns SDK
 * callbacks into notify calls, and mRequestBack lets only the first load result of each request
 * count. startShowAd adds the view using the pixel height stored at request time, and
 * onFinishClearCache tears it down.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import app.util.ConfigValues;
import app.util.DisplayUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUCollaspBannerCoreListener;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

public class AdmobCollaspBannerAdapter extends DAUCollaspBannerAdapter {
	// 广告商ID
	public final static int ADPLAT_ID = 108;

	private AdView mBanner = null;

	private String mPid;

	private boolean mHasBannerClick = false;

	/**
	 * Pixel height of the chosen ad size, set in reqAd; it stays 0 until a request has been built,
	 * so startShowAd must follow reqAd.
	 */
	private int mBannerHeight;

	private boolean mRequestBack = false;
	/**
	 * Mediation adapter class name of the loaded response, empty until onAdLoaded; it picks the
	 * revenue and request reporting paths.
	 */
	private String mBannerLoadName = "";

	public AdmobCollaspBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzBaseConfig, DAUAdPlatDistribConfig adPlatConfig, DAUCollaspBannerCoreListener adapterListener) {
		super(rootView, ctx, adzBaseConfig, adPlatConfig, adapterListener);
	}

	private boolean isloaded = false;
	private boolean isShowed = false;

	@Override
	public boolean isLoaded() {
		return isloaded;
	}

	private void log(final String message) {
	}

	@Override
	public void onPause() {
		if (mBanner != null)
			mBanner.pause();
	}

	@Override
	public void onResume() {
		if (mBanner != null)
			mBanner.resume();
	}

	@Override
	public void onFinishClearCache() {
		// The view leaves the root before it is destroyed, so no destroyed AdView stays attached.
		if (rootView != null && mBanner != null) {
			rootView.removeView(mBanner);
		}
		// The banner is always destroyed. Close is notified only after an impression has set isShowed.
		if (mBanner != null) {
			// Detaching the listener first keeps callbacks raised during destroy from reaching
			// this adapter.
			mBanner.setAdListener(null);
			mBanner.destroy();
			mBanner = null;
			if (isShowed) {
				isShowed = false;
				notifyCloseAd();
			}
		}
	}

	@Override
	protected int getMediationType() {
		return 1;
	}
	@Override
	public void requestTimeOut() {
	}

	@Override
	public boolean isCacheRequest() {
		return false;
	}

	@Override
	public boolean startRequestAd() {
		// Both flags are cleared before any early return, so a refused request never looks loaded
		// or shown.
		isloaded = false;
		isShowed = false;
		String pid = "";
		// Only the first comma-separated id is used; "a,b" gives pid "a". An empty id list yields
		// an empty pid, which the check below rejects.
		String[] bannerPids = adPlatConfig.adIdVals.split(",");
		if (bannerPids.length >= 1) {
			pid = bannerPids[0];
			mPid = pid;
		}
		log("pid : " + pid);
		// ctx must be an Activity here and in reqAd, since it is cast for isFinishing and
		// runOnUiThread.
		if (TextUtils.isEmpty(pid) || ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		log("start request");
		// Cleared before the load starts so the first load callback of this request is processed.
		mRequestBack = false;
		// Returning true only means init was started; the load happens later in reqAd. If init
		// fails, no load is made and no fail notification comes from here.
		AdmobInitManager.getInstance().initSDK(ctx,"",new AppBaseInitManager.OnInitListener() {
			@Override
			public void onInitSucceed(Object object){
				reqAd();
			}
			@Override
			public void onInitFail(Object object){}
		});
		return true;
	}

	private void reqAd(){
		// 在UI线程中创建广告实例
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBanner = new AdView(ctx);


				mBanner.setOnPaidEventListener(new OnPaidEventListener() {
					@Override
					public void onPaidEvent(AdValue adValue) {
						if (adValue != null) {
							// Micros are turned into currency units, so 1500 micros gives 0.0015.
							ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1e6, adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
							bean.setPrecisionType(adValue.getPrecisionType());
							bean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
							bean.setSecond_price_max(getMaxSecondPrice());
							bean.setSecond_price_backup(getMaxSecondPriceBackUp());
							if(AdsNetWorkNameUtil.isAdmobMainClassName(mBannerLoadName)) {
								bean.setCreativeIdPrimary(creativeId);
								bean.setCreativeIdSdk(creativeId);
							}else {
								bean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(mPid));
							}
							// The filter can drop the event before any price is reported.
							if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(bean,adzConfig.priceFilterMap)){
								return;
							}
							long valueData = adValue.getValueMicros();
							if (valueData <= 0L) {
								return;
							}
							String value = ConfigValues.getMetaDataString(valueData);
							// When AdMob served the ad itself, the price goes out through
							// reportAdvPrice if the response id is empty or equals mPid; otherwise
							// it is reported under that sub id.
							if(AdsNetWorkNameUtil.isAdmobMainClassName(mBannerLoadName)) {
								String responseId = AdmobInitManager.getInstance().getSubAdmobPid(mBanner == null ? null : mBanner.getResponseInfo());
								if (TextUtils.isEmpty(responseId) || responseId.equals(mPid)) {
									reportAdvPrice(value, 1);
								} else {
									ReportManager.getInstance().reportPrice(responseId, value, mPid);
								}
							}else {
								// For mediated networks the price is tied to the current show id,
								// or saved against the zone if no show has an id yet.
								String showId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
								if (!TextUtils.isEmpty(showId)) {
									ReportManager.getInstance().reportPrice(showId, value,mPid);
								} else {
									ReportManager.getInstance().saveShowPrice(adzConfig.adzId, value);
								}
							}
							reportUnionAdvPrice(value);
						}
					}
				});
				mBanner.setAdUnitId(mPid);			
				int width = 360;
	            AdSize adSize = null;
	            // Portrait sizes the banner from the screen width; landscape passes 360 straight
	            // in as the dp width.
	            if(ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
	            	width = DisplayUtil.getScreenWidth(ctx);
					adSize = getAdSize(width);
				}else{
					adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, width);
	            }
	            mBanner.setAdSize(adSize);
				mBanner.setAdListener(bannerListener);
				ReportManager.getInstance().cleanCreativeId(mPid);
				mBanner.loadAd(getRequest(ctx));
				// Stored in pixels because startShowAd uses it as the LayoutParams height.
				mBannerHeight = adSize.getHeightInPixels(ctx);
				setRotaRequestTime();
				reportUnionRequest();
			}
		});
	}
	
	/**
	 * Converts a pixel width into the dp width the adaptive size needs, capping at 1536 px first.
	 * At density 3.0, 1440 px gives 480 dp; 2000 px at density 2.0 is capped to 1536 and gives 768
	 * dp.
	 */
	private AdSize getAdSize(int width){
		Display defaultDisplay = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		defaultDisplay.getMetrics(outMetrics);

		if (width > 1536) {
			width = 1536;
		}
		int widthRect = (int) (width / outMetrics.density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx,widthRect);
	}
	
	@Override
	public void startShowAd(){
		LayoutParams adViewParentParams;
		if(ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			// Portrait fills the parent width; landscape uses a centred 360 dp box to match the
			// width passed to the ad size.
			adViewParentParams = new LayoutParams(LayoutParams.MATCH_PARENT, mBannerHeight);
		}else{
			adViewParentParams = new LayoutParams(DisplayUtil.dpToPx(ctx, 360.0F), mBannerHeight);
			adViewParentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}
		
		addAdView(mBanner, adViewParentParams);
	}

	private AdListener bannerListener = new AdListener() {

		@Override
		public void onAdClicked() {
			log("onAdClicked");
			// A click is reported once per load, because onAdLoaded clears mHasBannerClick.
			if (!mHasBannerClick) {
				mHasBannerClick = true;
				notifyClickAd();
				// Clicks served under a different AdMob sub id are also reported against that id.
				String responseId = AdmobInitManager.getInstance().getSubAdmobPid(mBanner == null?null:mBanner.getResponseInfo());
				if (!TextUtils.isEmpty(responseId) && !responseId.equals(mPid)){
					ReportManager.getInstance().reportClickAd(responseId, creativeId,mPid);
				}
			}
		}

		@Override
		public void onAdFailedToLoad(LoadAdError errorCode) {
			if(isTimeOut){
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			// Only the first load callback of a request counts; a second success or failure is
			// ignored.
			if (mRequestBack) {
				return;
			}
			mRequestBack = true;
			// Failures always count as a request to report, unlike successes, whose reporting
			// depends on who served the ad.
			canReportData = true;
			reportRequestAd();
			AdmobManager.getInstance().reportSubAdmobRequest(errorCode.getResponseInfo(),mPid);
			log("FailedToLoad = " + errorCode.getCode());
			notifyRequestAdFail(errorCode.getCode(), errorCode.getMessage());
			setRotaRequestTime();
		}

		@Override
		public void onAdOpened() {
			log("Opened");
		}

		@Override
		public void onAdLoaded() {
			if(isTimeOut){
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			if (mBanner == null){
				return;
			}
			if (mRequestBack) {
				return;
			}
			mRequestBack = true;
			log("Loaded");
			mHasBannerClick = false;
			if (mBanner.getResponseInfo() != null) {
				mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
			}
			// The request is reported directly only when AdMob served the ad under mPid or an
			// empty sub id. Mediated or sub-id responses turn direct reporting off.
			if (!AdsNetWorkNameUtil.isAdmobMainClassName(mBannerLoadName)) {
				canReportData = false;
			} else {
				String responseId = AdmobInitManager.getInstance().getSubAdmobPid(mBanner.getResponseInfo());
				if (TextUtils.isEmpty(responseId) || responseId.equals(mPid)) {
					canReportData = true;
					reportRequestAd();
				} else {
					canReportData = false;
				}
			}
			if (!canReportData){
				// Without direct reporting, a RESPONSE result still reports the request with
				// 0.002, and REQUEST reports nothing here.
				AdmobManager.MainResponse result = AdmobManager.getInstance().getContainMainResponse(mBanner.getResponseInfo(),mPid);
				if (result != AdmobManager.MainResponse.REQUEST){
					if (result == AdmobManager.MainResponse.RESPONSE){
						reportRequestAd(0.002);
					}
				}
			}
			AdmobManager.getInstance().reportSubAdmobRequest(mBanner.getResponseInfo(),mPid);
			notifyRequestAdSuccess();
			// Set last, so isLoaded turns true only after every report and the success
			// notification have run.
			isloaded = true;
		}

		@Override
		public void onAdImpression() {
			log("onAdImpression");

			// Impressions served under a different sub id are reported against that id as well.
			String showId = AdmobInitManager.getInstance().getSubAdmobPid(mBanner == null?null:mBanner.getResponseInfo());
			if (!TextUtils.isEmpty(showId) && !showId.equals(mPid)){
				ReportManager.getInstance().reportShowAd(showId, creativeId,mPid);
			}
			notifyShowAd();
			// This flag gates the close notification in onFinishClearCache.
			isShowed = true;
		}

		@Override
		public void onAdClosed() {
			log("Closed");
			notifyCloseAd();
		}
	};

	private AdRequest getRequest(Context context) {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// This extra asks for a banner that collapses at the bottom; AdmobManager builds the
		// request around it.
		maps.put("collapsible", "bottom");
		return AdmobManager.getInstance().getRequestWithBundle(context,maps, adzConfig,mPid);
	}

}
