/*
 * Loads one Mintegral native ad and shows it as a game-style native card. startRequestAd checks
 * the comma-separated config and SDK state, then loadNatGameAd creates an MBNativeHandler on the
 * UI thread. The shared listener takes the first campaign and downloads its image through Volley.
 * Only after the image arrives does it build the NatGameAdContainer and report success.
 * startShowAd later renders that container and registers its layout with the handler so the SDK
 * can track the ad. onFinishClearCache destroys the container and cancels any pending download.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DisplayUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.UserApp;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class MintegralNatGameAdAdapter extends DAUNatGameAdAdapter {
	public static final int ADPLAT_ID = 821;
	private static final String TAG = "------Mintegral Native ad ";

	/**
	 * Indices into the comma-separated adIdVals: app id, app key and unit id; ONLINE_CONFIG_SIZE
	 * is the minimum number of parts required.
	 */
	private static final int ONLINE_CONFIG_APPID = 0;
	private static final int ONLINE_CONFIG_APPKEY = 1;
	private static final int ONLINE_CONFIG_UNITID = 2;
	private static final int ONLINE_CONFIG_SIZE = 3;
	/**
	 * Null until the image download succeeds; startShowAd does nothing while it is null.
	 */
	private NatGameAdContainer natGameAdContainer = null;
	/**
	 * First campaign of the latest load, shared by the image callback and registerView in
	 * startShowAd.
	 */
	private Campaign campaign;
	private MBNativeHandler mMBNativeHandler;

	/**
	 * Kept so onFinishClearCache can cancel a download that is still in flight.
	 */
	private ImageRequest mMediaRequest;
	private VolleySingleton mSingleton;

	/**
	 * One listener instance, attached to every handler that loadNatGameAd creates.
	 */
	private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
		@Override
		public void onAdFramesLoaded(List<Frame> list) {
			log("onAdFramesLoaded");
		}

		@Override
		public void onAdLoaded(final List<Campaign> adList, int template) {
			log("onAdLoaded");
			// A null or empty list, a missing app name or a missing image URL all fail the request
			// with -999.
			if (adList == null || adList.isEmpty()) {
				log("素材加载错误");
				notifyRequestAdFail(-999,"素材加载错误");
				return;
			}
			// Only the first campaign is used, since the load asks for ad_num 1.
			campaign = adList.get(0);
			if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
				log("素材加载错误");
				notifyRequestAdFail(-999,"素材加载错误");
				return;
			}
			if (TextUtils.isEmpty(campaign.getImageUrl())) {
				notifyRequestAdFail(-999,"url is null");
				return;
			}
			final String title = campaign.getAppName();
			final String desc = campaign.getAppDesc();
			// The CTA text falls back to "look" only when getAdCall is null; an empty string is
			// kept as it is.
			String Cta = "look";
			if (campaign.getAdCall() != null) {
				Cta = campaign.getAdCall();
			}
			if (mMBNativeHandler != null) {
				String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
				log("creativeId:" + creativeId);
				setCreativeId(creativeId);
			}
			// If the activity is gone, this returns without reporting success or failure.
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			TextView titleView = new TextView(ctx);
			titleView.setText(title);
			TextView ctaView = new TextView(ctx);
			ctaView.setText(Cta);

			mSingleton = VolleySingleton.getInstance(UserApp.curApp());
			if (mSingleton == null) {
				notifyRequestAdFail(-999,"onRenderFail");
				return;
			}
			// The image is bounded to 0.15 of the screen width on both sides; for example, width
			// 1080 gives a maximum of 162 x 162 px, decoded as RGB_565.
			mMediaRequest = new ImageRequest(campaign.getImageUrl(),
					new Response.Listener<Bitmap>() {

						@Override
						public void onResponse(Bitmap bitmap) {
							log(" onResponse " + bitmap);
							// isTimeOut turns a download that finishes after the request timed out
							// into a failure instead of a late success.
							if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || bitmap == null || campaign == null) {
								notifyRequestAdFail(-999," error ");
								return;
							}
							ImageView img = new ImageView(ctx);
							img.setScaleType(ImageView.ScaleType.FIT_XY);

							img.setImageBitmap(bitmap);

							MBAdChoice adChoice = new MBAdChoice(ctx);
							adChoice.setCampaign(campaign);

							// The description view stays null when the description is empty, so
							// the container is built without it.
							TextView descView =null;
							if(!TextUtils.isEmpty(desc)){
								descView = new TextView(ctx);
								descView.setText(desc);
							}

							RelativeLayout nativeAdLayout = new RelativeLayout(ctx);
							natGameAdContainer = new NatGameAdContainer.Builder()
									.setNativeAdLayout(nativeAdLayout)
									.setTitleView(titleView)
									.setImageView(img)
									.setDescView(descView)
									.setActionView(ctaView)
									.setDelayAddCloseButton(true)
									.build();

							// Success is reported only here, so a loaded ad always has a container
							// ready to render.
							notifyRequestAdSuccess();

						}
					}, (int) (0.15 * DisplayUtil.getScreenWidth(ctx)),
					(int) (0.15 * DisplayUtil.getScreenWidth(ctx)), ImageView.ScaleType.FIT_XY,
					Bitmap.Config.RGB_565, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							log(" error " + error);
							notifyRequestAdFail(-999,"onRenderFail");
						}

					}) {

				@Override
				public String getBizName() {
					return "";
				}

			};

			// The request is queued and returns at once; the result arrives in the response or
			// error listener above.
			mSingleton.addToRequestQueue(mMediaRequest);
		}

		@Override
		public void onAdLoadError(String info) {
			log("onAdLoadError: " + info);
			notifyRequestAdFail(-999,info);
		}

		@Override
		public void onAdClick(Campaign clickedCampaign) {
			log("onAdClick");
			notifyClickAd();
		}

		@Override
		public void onLoggingImpression(int adSourceType) {
			log("onLoggingImpression");
			// An impression is reported from the SDK's impression logging, not from the render
			// itself.
			notifyShowAd();
		}
	};

	public MintegralNatGameAdAdapter(RelativeLayout rootView, Context ctx, DAUNatGameAdConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUNatGameAdCoreListener listener) {
		super(rootView,ctx,adzConfig,adPlatConfig,listener);

	}

	@Override
	public boolean startRequestAd() {
		log(" 广告开始 ");
		// For example, "a,b,c" splits into three parts; fewer than three parts means no request.
		String[] keys = adPlatConfig.adIdVals.split(",");
		if (keys.length < ONLINE_CONFIG_SIZE) {
			return false;
		}

		String appId = keys[ONLINE_CONFIG_APPID];
		String appKey = keys[ONLINE_CONFIG_APPKEY];
		final String unitId = keys[ONLINE_CONFIG_UNITID];

		log(" unitid: " + unitId);		
		
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
			return false;
		}

		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		// If the SDK is not ready, this starts initialization and fails the current attempt; a
		// later call can load once isInit is true.
		if (!MintegralInitManager.getInstance().isInit()) {
			MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
			return false;
		}
		loadNatGameAd(unitId);
		return true;
	}


	private void loadNatGameAd(final String unitid){
		log("loadNatGameAd");
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitid);
				// Asks for a single campaign, with video allowed.
				properties.put("ad_num", 1);
				properties.put("videoSupport", true);
				mMBNativeHandler = new MBNativeHandler(properties, ctx);
				mMBNativeHandler.setAdListener(mNativeAdListener);
				mMBNativeHandler.load();
			}
		});
	}



	@Override
	public void onFinishClearCache() {
		// Cleanup runs on the UI thread, also while the activity is finishing.
		if(ctx==null){
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (natGameAdContainer != null) {
					natGameAdContainer.destory();
				}
				if (mMediaRequest != null) {
					mMediaRequest.cancel();
				}
			}
		});

	}

	@Override
	public void startShowAd(final NatGameAdContainer.NatGameAdLimitSize limitSize) {
		log(" startShowAd ");
		if(ctx==null||((Activity) ctx).isFinishing()){
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Nothing is shown unless both the campaign load and the image download have
				// completed.
				if (mMBNativeHandler == null || campaign == null || natGameAdContainer == null) {
					return;
				}
				natGameAdContainer.render((Activity) ctx, limitSize, new NatGameAdContainer.RenderListener() {
					@Override
					public void onRenderSuccess(NatGameAdContainer.Builder builder) {

						// Binding the rendered layout to the campaign lets the SDK detect clicks
						// and impressions, which come back through onAdClick and
						// onLoggingImpression.
						mMBNativeHandler.registerView(natGameAdContainer.builder.getNativeAdLayout(), campaign);
					}

					@Override
					public void onRenderFailure() {
						log(" onRenderFailure ");
						notifyShowAdError(-999," onRenderFailure ");
					}

					@Override
					public void close() {
						log(" close ");
						// Resources are cleared before the close is reported.
						onFinishClearCache();
						notifyCloseAd();
					}
				}, rootView);
			}
		});
	}

	private void log(String msg){
		DAULogger.LogDByDebug(adPlatConfig.platId+TAG+msg);
	}
}
