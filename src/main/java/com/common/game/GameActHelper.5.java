/*
 * A static bridge that native game code and web views call to read app, device, privacy, payment
 * and ad facts and to trigger actions such as opening the store or policy pages. Nearly every
 * method logs its own name and then hands off to one helper: UserApp, AdsManagerHelper or
 * PayManagerTemplate, ConstantReader for build-time constants, or UattStorage and
 * OnlineConfigParams for remotely loaded config. Methods marked JavascriptInterface are the ones a
 * web view can reach. Shared state is small: the static orientation (set by initOrientation) and
 * the sound object (set by initGame). Several methods cast the AppEnv context to Activity, so they
 * need an Activity to be the current context.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.util.NetworkInfoHelper;
import app.util.UnderAgeHelper;
import app.util.UserAppHelper;
import app.util.GdprFacade;
import app.util.DeviceQuirks;
import app.util.FeedbackHelper;
import app.util.ChannelUtil;
import app.util.UattStorage;
import app.util.AppLaunchDay;
import app.util.DisplayUtil;
import app.util.VersionHasher;
import app.util.OnlineConfigParams;
import app.util.PrivacyHelper;
import app.util.ExternWidgetHelper;
import app.util.WatchManager;
import app.util.ConfigValues;
import app.util.UattProvider;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.third.manager.InAppReview;

import java.lang.reflect.Method;

/**
 * 该类主要统一本地JAVA与JS调用的方法切入地
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfigParams {
	/**
	 * Log tag shared by every method here; it is the class name prefixed with "COM-".
	 */
	public static final String TAG = "COM-"+GameActHelper.class.getName();
	
	/**
	 * Starts as portrait and keeps that value until initOrientation reads the real configuration,
	 * so earlier readers always see portrait.
	 */
	public static int orientation = Configuration.ORIENTATION_PORTRAIT;
	private static C2dxSound sC2dSound;
    
    /**
     * Each call replaces the shared sound object with a new one bound to the given activity, so
     * the most recent activity wins.
     */
    public static void initGame(Activity ctx) {
		sC2dSound = new C2dxSound(ctx);
	}

	/**
	 * 返回Terms of Service
	 */
	@Deprecated
	public static String getTermsServiceUrlStatic()
	{
        Logger.LogD(TAG,"getTermsServiceUrlStatic");
		// The channel is matched by substring, so any channel name containing "google" gets the
		// configured URL. When that constant is absent the result is an empty string rather than
		// the bundled page.
		if(UserApp.getAppChannelStatic().contains("google"))
		{
			return ConstantReader.getAdsContantValueString("TermsServiceUrl", "");
		}
		
		return "file:///android_asset/agreement.html";
	}
	
	/**
	 * 跳转到Terms of Service
	 */
	@JavascriptInterface
	public static void gotoTermsServiceStatic()
	{
        Logger.LogD(TAG,"gotoTermsServiceStatic");
		// Casts the AppEnv context to Activity, so this throws if the current context is not an
		// Activity.
		PrivacyHelper.gotoTermsServiceStatic((Activity)UserAppHelper.getInstance().getContext());
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	@Deprecated
	public static void gotoTermsServiceForeignStatic()
	{
		return;
	}

	/**
	 * 跳转到privacyPolicy
	 */
	@JavascriptInterface
	public static void gotoPrivacyPolicyStatic()
	{
        Logger.LogD(TAG,"gotoPrivacyPolicyStatic");
		PrivacyHelper.gotoPrivacyPolicyStatic((Activity)UserAppHelper.getInstance().getContext());
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	@Deprecated
	public static void gotoPrivacyPolicyForeignStatic()
	{
		return;
	}

	@Deprecated
	public static boolean isShowForeignPolicy() {
		return false;
	}
	
	/**
	 * 跳转到应用商店的详情
	 * @param packagestr 包名
	 */
    public static void gotoAppStore(String packagestr)
    {
        Logger.LogD(TAG,"gotoAppStore");
    	gotoAppStore(packagestr,null);	
    }

    /**
     * 是否显示评论玩法
     */
    @JavascriptInterface
    public static boolean isShowEvaluate()
    {
        Logger.LogD(TAG,"isShowEvaluate");

		// A version type containing HIDDEN_COMMENT0 hides the review feature no matter what the
		// isShowComment constant says. Otherwise the constant decides, defaulting to shown.
		if(UserApp.getAppVerType().contains("HIDDEN_COMMENT0"))
        {
        	return false;
        }
		return ConstantReader.getAdsContantValueBool("isShowComment", true);
    }
    
    /**
     * 是否是平板设备
     */
    public static boolean isTabletDevice(Context ctx) {
        Logger.LogD(TAG,"isTabletDevice");
    	// Masking screenLayout keeps only the size class. LARGE and XLARGE are at or above
    	// SCREENLAYOUT_SIZE_LARGE and count as tablets. SMALL, NORMAL and UNDEFINED do not.
    	int mScreenSize = ctx.getResources().getConfiguration().screenLayout &
    			Configuration.SCREENLAYOUT_SIZE_MASK; 
    	    	
    	boolean isTabletDevice = mScreenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    	return isTabletDevice;
    }

    public static String getUmengAppKey()
    {
        Logger.LogD(TAG,"getUmengAppKey ");
    	return UserAppHelper.getSdkVersion();
    }

    public static String getUatt()
    {
        Logger.LogD(TAG,"getUatt---call");
    	return UattProvider.getUatt();
    }
    
    public static void initGlobalParams()
    {
        Logger.LogD(TAG,"initGlobalParams");
    	UserApp.initGlobalParams();
    }
    
    public static void initDefUserProps()
    {
        Logger.LogD(TAG,"initDefUserProps");
    	UserApp.initDefUserProps();
    }
    
    public static int getUserLauncherCount()
    {
        Logger.LogD(TAG,"getUserLauncherCount");
		return OnlineConfigParams.getUserLauncherCount();
    }
    
    public static void inAppReviewStatic()
    {
    	UserApp.LogD("游戏调用inAppReviewStatic应用内评价");
    	// Returns quietly when there is no activity or it is finishing, because the review flow
    	// needs a live activity to post to.
    	Activity activity = (Activity)UserAppHelper.getInstance().getContext();
		if(activity == null || activity.isFinishing())
		{
			return;
		}
    	// Both review paths show UI, so the choice and the launch run on the UI thread. The caller
    	// may be a game or JS thread.
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The payment layer's store-comment jump takes priority. The in-app review is only
				// a fallback when that jump is unavailable.
				boolean canJump = PayManagerTemplate.getInstance().canJumpStoreComment();
                UserApp.LogD("canJumpStoreComment:" + canJump);
				if(canJump)
				{
					PayManagerTemplate.getInstance().jumpStoreComment();
				}
				else
				{
                    try{
                        // Looked up by reflection and invoked with a null receiver, so
                        // reviewToGooglePlay must be a public static no-argument method. A missing
                        // method or any failure inside it is logged and swallowed, so the game
                        // never sees an exception.
                        Method reviewToGooglePlayMethod = InAppReview.class.getMethod("reviewToGooglePlay");
                        reviewToGooglePlayMethod.invoke(null);
                    }catch (Exception e){
                        e.printStackTrace();
                        UserApp.LogD("游戏调用inAppReviewStatic应用内评价报错："+e.getMessage());
                    }
				}
			}
		});
    }

	/**
	 * 检测存储空间是否可用
	 */
	public static boolean isAvailable()
	{
		Logger.LogD(TAG,"isAvailable");
		String state = Environment.getExternalStorageState();
		Logger.LogD(TAG,"isAvailable---state:"+state);
		// Read-only media also counts as available, so true means the storage can be read, not
		// that it can be written.
		if (state.equals(Environment.MEDIA_MOUNTED)
		    || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
		{
		    return true;
		}
		return false;
	}

    /**
     * 游戏调用，获取是否支持pps的广告SDK
     */
    public static boolean isHWPPS()
    {
        Logger.LogD(TAG,"isHWPPS");
        return UserAppHelper.isHuaweiAdsEnabled();
    }

    public static boolean isDebugVersion()
    {
        Logger.LogD(TAG,"isDebugVersion");
        return UserApp.isDebugVersion();
    }

    public static boolean isDevVersion()
    {
        Logger.LogD(TAG,"isDevVersion");
        return UserApp.isDevVersion();
    }

    @JavascriptInterface
    public static boolean isRootSystem()
    {
        Logger.LogD(TAG,"isRootSystem");
        return UserApp.isRootSystem();
    }

    /**
     * 获取zip包下载地址
     */
    public static String getZipDownLoadUrlStatic()
    {
        Logger.LogD(TAG,"getZipDownLoadUrlStatic");
		Context context = UserAppHelper.getInstance().getContext();
		return GameResRootUrl.getInstance().getDownloadUrl(context);
    }

    /**
     * 获取是否有未完成订单
     * @param goodsId
     */
    public static boolean hasUnFinishOrderStatic(String goodsId)
    {
        Logger.LogD(TAG,"hasUnFinishOrderStatic");
        return PayManagerTemplate.hasUnFinishOrderStatic(goodsId);
    }

    public static boolean isNeedResotreStatic()
    {
        Logger.LogD(TAG,"isNeedResotreStatic");
        return PayManagerTemplate.isNeedResotreStatic();
    }

    public static boolean isSupportPayStatic()
    {
        Logger.LogD(TAG,"isSupportPayStatic");
        return PayManagerTemplate.isSupportPayStatic();
    }

    public static void jumpGameRecommendStatic()
    {
        Logger.LogD(TAG,"jumpGameRecommendStatic");
        PayManagerTemplate.jumpGameRecommendStatic();
    }

	public static int getUnderAgeLimitLevelStatic()
	{
		// Stays 0 unless the under-age icon applies (see isShowUnderAgeIconStatic). Outside that
		// case the limit level is never queried.
		int nUnderAgeLimitLevel = 0;
		if(isShowUnderAgeIconStatic())
		{
			nUnderAgeLimitLevel = UnderAgeHelper.getLimitLevel();
		}
        Logger.LogD(TAG,"getUnderAgeLimitLevelStatic---level:"+nUnderAgeLimitLevel);
		return nUnderAgeLimitLevel;
	}
	
	public static int isAllowedUserNotificationStatic()
	{
		return 0;
	}
	
	public static void goToWallpaperSettingStatic()
	{
	}
	
	public static int getZhifuCheckIntervalStatic()
	{
        Logger.LogD(TAG,"getZhifuCheckIntervalStatic");
        int times;
        // The config key is spelled ZhifuCheckInerval, and that spelling is what is looked up.
        String ZhifuCheckInerval = UattStorage.getConfig("ZhifuCheckInerval");
        try{
            // A missing (null) or non-numeric value throws NumberFormatException and falls back to
            // 30.
            times = Integer.valueOf(ZhifuCheckInerval);
        } catch (Exception e) {
            times = 30;
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ："+ZhifuCheckInerval);
        }
    	
    	// Values are clamped to a minimum of 5. For example, "3" gives 5, "abc" gives 30 and "60"
    	// stays 60.
    	if(times <=5)
    	{
    		times = 5;
    	}
    	return times;
	}

    public static boolean isShowGameAdsBtnStatic()
    {
        Logger.LogD(TAG,"isShowGameAdsBtnStatic");
		return AdsManagerHelper.getInstance().isShowGameAdsBtn();
    }

    public static boolean isFolderScreenDevice(){
        boolean isFolder = false;
        isFolder = DeviceQuirks.isKnownProblemDevice(UserAppHelper.getApplication());
        Logger.LogD(TAG,"isFolderScreenDevice:"+isFolder);
        return isFolder;
    }

	public static void initWatchConnect() {
		/*
		 * 初始化手表sdk
		 * */
		WatchManager.getInstance().initConnect(new InitWatchConnectCallback() {
			@Override
			public void onConnected(int status) {
                UserGameHelper.initWatchConnect(status);
			}
		});
	}

	//*****************************广告操作*******************************
	
	@JavascriptInterface
	public static void hideBanner()
	{
		AdsManagerHelper.getInstance().hideBanner();
	}
	
	public static void hideBannerStatic()
	{
        Logger.LogD(TAG,"hideBannerStatic");
		AdsManagerHelper.getInstance().hideBanner();
	}
	
	public static void hideNatGameAd()
	{
		Logger.LogD(TAG, " 游戏调用 hideNatGameAd ");
		AdsManagerHelper.getInstance().hideNatGameAd();
	}
	
	@JavascriptInterface
	public static int getVideoStatus()
	{
        Logger.LogD(TAG,"getVideoStatus");
		// Maps the two ad flags to one code. Allowed and ready gives 2. Allowed but not ready
		// gives 1. Not allowed gives 0, whether or not a video is loaded.
		if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance()
				.isVideoReady())
		{
			return 2;
		}

		if (AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance()
				.isVideoReady())
		{
			return 1;
		}
		
		return 0;
	}

	public static int getVideoFillInfoStatic()
	{
        Logger.LogD(TAG,"getVideoFillInfoStatic");
		return ConstantReader.getAdsContantValueInt("VideoFillInfo", 0);
	}
	
	public static boolean isVideoReadyStatic()
	{
        Logger.LogD(TAG,"isVideoReadyStatic");
		return AdsManagerHelper.getInstance().isVideoReady();
	}
	
	public static boolean isCustomVideoReadyStatic(int point)
	{
        Logger.LogD(TAG,"isCustomVideoReadyStatic"+point);
		return AdsManagerHelper.getInstance().isVideoReady(point);
	}
	
	public static boolean isInterstitialReadyStatic(String event)
	{
        UserApp.LogD(TAG,"isInterstitialReadyStatic---game:"+event);
		// Delegates to the two-argument overload with "0" as the second argument.
		// interstitialIsReadyStatic below passes the same "0" with no event name.
		return isInterstitialReadyStatic(event,"0");
	}

	public static boolean interstitialIsReadyStatic()
	{
        Logger.LogD(TAG,"interstitialIsReadyStatic");
		return isInterstitialReadyStatic("","0");
	}
	
	public static boolean isShowVideoStatic()
	{
        Logger.LogD(TAG,"isShowVideoStatic");
		return AdsManagerHelper.getInstance().isShowVideo();
	}

	public static boolean isNoInterstitial()
	{
        Logger.LogD(TAG,"isNoInterstitial ");
		return AdsManagerHelper.getInstance().isNoInterstitial();
	}

	public static boolean isOpenRemoveAds()
	{
        Logger.LogD(TAG,"isOpenRemoveAds");
		return AdsManagerHelper.getInstance().isOpenRemoveAds();
	}

	public static boolean isOpenRemoveVideoAds()
	{
		UserApp.LogD(TAG,"游戏调用，isOpenRemoveVideoAds");
		return AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
	}
	
	/**
	 * 外用显示主题壁纸
	 */
	public static boolean isShowWallPaperStatic()
	{
		return false;
	}

	/**
	 * 外用显示通用广告位开关
	 */
	public static boolean isShowExternWidgetStatic()
	{
        Logger.LogD(TAG,"isShowExternWidgetStatic");
		// With no current context the widget cannot be checked, so the switch reports off.
		Context context = UserAppHelper.getInstance().getContext();
		if(context != null)
			return ExternWidgetHelper.isShowExternWidget(context);
		return false;
	}

	/**
	 * 快速添加图标开关
	 */
	public static boolean isSupportQuickAdd()
	{
        Logger.LogD(TAG,"isSupportQuickAdd");
		// Same null-context rule as isShowExternWidgetStatic: with no context, quick-add reports
		// unsupported.
		Context context = UserAppHelper.getInstance().getContext();
		if(context != null)
			return ExternWidgetHelper.isSupportQuickAdd(context);
		return false;
	}

	public static boolean isShowFeedback()
	{
        Logger.LogD(TAG,"isShowFeedback");
		return FeedbackHelper.isFeedbackEnabled();
	}

	public static boolean isShowContactInformation()
	{
        Logger.LogD(TAG,"isShowContactInformation");
		return ConstantReader.getAdsContantValueBool("ShowContactInformation", true);
	}
	
	/**
	 * 获取应用版本号
	 */
	@JavascriptInterface
	public static String getVersionName()
	{
        Logger.LogD(TAG,"getVersionName");
		return UserApp.getVersionName(UserApp.curApp());
	}
	
	/**
	 * 是否为安装的新版本
	 */
	@JavascriptInterface
	public static boolean isInstallVersion()
	{
        Logger.LogD(TAG,"isInstallVersion");
		// True only when a recorded install version exists, is non-empty and equals the running
		// version name. An empty or null record always gives false.
		String ins_versionName = getInstallVersion();
		String versionName = getVersionName();
		if(ins_versionName != null && ins_versionName.length() > 0
    			&& ins_versionName.equals(versionName))
    	{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 获取应用版本号
	 */
	@JavascriptInterface
	public static int getVersionCode()
	{
        Logger.LogD(TAG,"getVersionCode");
		return UserApp.getVersionCode(UserApp.curApp());
	}
    
	/**
	 * 获取UUID
	 */
	@JavascriptInterface
	public static String getUUID()
	{
        Logger.LogD(TAG,"getUUID");
		return UserApp.getUUID();
	}

	@JavascriptInterface
	public static boolean isWifi()
	{
        Logger.LogD(TAG,"isWifi");
		// isWifiEnabled reports whether the Wi-Fi radio is switched on, not whether the device is
		// connected through it.
		return ((WifiManager) UserApp.curApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}
	
	/**
	 * 隐私政策是否显示，用于显示说明
	 */
	public static boolean isShowPolicy()
	{
        Logger.LogD(TAG,"isShowPolicy");
		return PrivacyHelper.isPrivacyDialogShown(UserAppHelper.getInstance().getContext());
	}

	public static void initOrientation()
	{
        Logger.LogD(TAG,"initOrientation");
		// Overwrites the shared orientation field with the current configuration. The AppEnv
		// context must already be set, or this throws.
		orientation = UserAppHelper.getInstance().getContext().getResources().getConfiguration().orientation;
	}

	/**
	 * 显示分享
	 */
	public static boolean isShowShare()
	{
        Logger.LogD(TAG,"isShowShare");
		// Mirrors the ShowShare constant, which defaults to true when absent.
		if(ConstantReader.getAdsContantValueBool("ShowShare", true))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isSupportLogStatic() {
		// This local shadows the class field with the same value, so logs from this method still
		// carry the class tag.
		String TAG = GameActHelper.TAG;
		Logger.LogD(TAG,"isSupportLogStatic");
		boolean rs=Logger.isShowLog();
		Logger.LogD(TAG,"isSupportLogStatic---result:"+rs);
		return rs;
	}

	public static void initFeedAdsStatic(int startSceneCount, int overSceneCount)
	{
		Logger.LogD(TAG, "initFeedAdsStatic  startSceneCount = " + startSceneCount + ", overSceneCount = " + overSceneCount);
		FeedAdsGameHelper.initFeedAdsStatic(startSceneCount, overSceneCount);
	}

	public static void initGameOverBigAdsStatic()
	{
		Logger.LogD(TAG, "initGameOverBigAdsStatic ");
		FeedAdsGameHelper.initGameOverBigAdsStatic();
	}

	public static boolean isControlInsterAndBidAds()
	{
		Logger.LogD(TAG, "isControlInsterAndBidAds");
		//云控逻辑
		final String ADSCONTANT_CONTROL_GAME_OVER_BIG_ADS = "controlGameOverBigAds";
		// The same key name is read twice: once as a build-time constant and once as an online
		// parameter.
		boolean adsControlBigAdsSwitch = ConstantReader.getAdsContantValueBool(ADSCONTANT_CONTROL_GAME_OVER_BIG_ADS, false);
		// The online value is converted with 0 as the fallback argument. For example, switch true
		// with online "0" gives true, while switch true with online "1" gives false.
		int adsControlBigAdsStatus = ConfigValues.toInt(OnlineConfigParams.
				getOnlineConfigParams(ADSCONTANT_CONTROL_GAME_OVER_BIG_ADS), 0);
		return adsControlBigAdsSwitch && (adsControlBigAdsStatus == 0);
	}

	public static boolean isCurrentVersionOnlineParam()
	{
		String tag = TAG;
		Logger.LogD(tag, "call isCurrentVersionOnlineParam");
		String reqVersion = UattStorage.getConfig("_cur_req_ver");
		// The stored request version is compared with a version string computed from the running
		// app. A match means the online parameters were fetched for this exact version.
		String curVersion = VersionHasher.getInstance().getVersion(UserApp.curApp());
		if(Logger.isShowLog())
		{
			Logger.LogD(tag, "Current request online version = " + reqVersion);
			Logger.LogD(tag, "Current version = " + curVersion);
		}
		return reqVersion.equals(curVersion);
	}

	@JavascriptInterface
	public static boolean isFirstStartVer()
	{
		String tag = TAG;
	    Logger.LogD(tag,"isFirstStartVer");
		// The result comes from the launch-day tracker's privacy-accepted state, which is logged
		// and returned unchanged.
		boolean isFirstStartVer = AppLaunchDay.getInstance().isPrivacyAccepted();
		Logger.LogD(tag,"isFirstStartVer---result:"+isFirstStartVer);
		return isFirstStartVer;
	}

	public static boolean isSatisfiedGDPREngagementStatic()
	{
		String tag = TAG;
		Logger.LogD(tag,"isSatisfiedGDPREngagementStatic");
		boolean isSatisfied = GdprFacade.isGdprEngagementSatisfied();
		Logger.LogD(tag,"isSatisfiedGDPREngagementStatic---result:"+isSatisfied);
		return isSatisfied;
	}

	public static void initShareSDK(MainGameAct ctx)
	{
	}

	public static void initShareSDKInApplication(Context ctx){
	}

	public static boolean isShowBuyPriceMoreThen30Static()
	{
        Logger.LogD(TAG,"isShowBuyPriceMoreThen30Static");
		return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
	}
	
	public static boolean isShowAdsBuyItems()
	{
		Logger.LogD(TAG, "isShowAdsBuyItems");

		// The switch alone is not enough: at least one of banner, interstitial, splash or video
		// ads must be enabled. For example, ShowAdsBuyItems true with all four false returns
		// false.
		boolean isShowAdsBuyItems = ConstantReader.getAdsContantValueBool("ShowAdsBuyItems", false);
		if(isShowAdsBuyItems)
		{
			if(!(ConstantReader.getAdsContantValueBool("ShowBannerAd", false)
					|| ConstantReader.getAdsContantValueBool("ShowInterstitialAd", false)
					|| ConstantReader.getAdsContantValueBool("ShowSplashAd", false)
					|| ConstantReader.getAdsContantValueBool("ShowVideoAd", false)))
			{
				isShowAdsBuyItems = false;
			}
		}

		return isShowAdsBuyItems;
	}

	public static boolean isShowOneEntraceForMoreGameStatic()
	{
		String tag = TAG;
		Logger.LogD(tag, "isShowOneEntraceForMoreGameStatic");
		// This only applies when the constant is on and the app counts as a fresh install. Any
		// other case falls through to false and shows all entrances.
		if(ConstantReader.getAdsContantValueBool("isShowOneEntraceForMoreGame", false)
				&& OnlineConfigParams.isInstallVersion(UserAppHelper.getInstance().getContext()))
		{
			long packTime = DisplayUtil.getPackTime(UserApp.curApp());
			// 打包时间（秒）起3天内的新用户只显示一个入口
			if(System.currentTimeMillis() / 1000L - packTime >= 259200)
			{
				UserApp.LogE(tag, "OneMoreGame 新用户打包时间超过3天，全部显示多玩法");
				return false;
			}
			UserApp.LogE(tag, "OneMoreGame 新用户3天内，不显示多玩法");
			return true;
		}
		return false;
	}

	public static boolean isShowUnderAgeIconStatic() {

		// 仅仅支持中国国内渠道
		boolean isSupportUnderAge = false;
		// The icon is considered only when getAppLocal() returns 0 and the device country code
		// equals "cn", ignoring case. In every other case it stays false, whatever the
		// ShowUnderAgeIcon constant says.
		if(getAppLocal() == 0 && "cn".equalsIgnoreCase(DevicesUtils.getCountryCode(UserApp.curApp()))) {
			isSupportUnderAge = ConstantReader.getAdsContantValueBool("ShowUnderAgeIcon", true);
		}
		Logger.LogD(TAG,"isShowUnderAgeIconStatic:"+isSupportUnderAge);
		return isSupportUnderAge;

	}

	public static boolean isShowUserProtocolStatic(){
        Logger.LogD(TAG,"isShowUserProtocolStatic");
		return ConstantReader.getAdsContantValueBool("isShowUserProtocol", true);
	}
	
	public static boolean isAdAZTestStatic(){
        Logger.LogD(TAG,"isAdAZTestStatic");
		return AdsManagerHelper.getInstance().isAdAZTestStatic();
	}
	
	public static boolean isSupportCollectGameLog()
	{
		Logger.LogD(TAG,"isSupportCollectGameLog---call");
		return ConstantReader.getAdsContantValueBool("isOpenGameLogCollect", false);
	}

	public static void jumpToAppSetting()
	{
		UserApp.LogD(TAG,"jumpToAppSetting");
		DisplayUtil.openAppSettings();
	}
	
	public static boolean isSupportOfferWallAdsStatic()
	{
		UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
		return AdsManagerHelper.getInstance().isSupportOfferWallAds();
	}
	
	public static boolean isOnlineParamReady()
	{
		Logger.LogD(TAG, "isOnlineParamReady---call");
		return UattStorage.isConfigLoaded();
	}

	public static boolean isGameFirstScenceLoadEnd()
	{
		Logger.LogD(TAG, "isGameFirstScenceLoadEnd");
		return isFirstSenceLoadEnd;
	}

	public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR(){
		Logger.LogD(TAG,"isRequestLocationInEeaOrUnknownStaticForNewGDPR");
		boolean value = GdprFacade.isInEeaOrUnknown();
		return value;
	}

	public static boolean isRequestLocationInEeaOrUnknownStatic(){
		Logger.LogD(TAG,"isRequestLocationInEeaOrUnknownStatic");
		boolean value = GdprFacade.isInEeaOrUnknown();
		return value;
	}
	
	/**
	 * 游戏使用的判断非常规是否存在这个包
	 * @param nIndex
	 */
	public static boolean isAppInstalled(int nIndex)
	{
		Logger.LogD(TAG,"isAppInstalled");
		// The index is first resolved to a package name by getAppPackage, then checked for
		// installation against the current context.
		return UserApp.checkInstallPkg(UserAppHelper.getInstance().getContext(), getAppPackage(nIndex));
	}

	public static boolean isShowMoreSettingStatic() {
		String TAG = GameActHelper.TAG;
		Logger.LogD(TAG, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
		String show_more_setting = UattStorage.getConfig("show_more_setting");

		Logger.LogD(TAG, "在线参数：show_more_setting: " + show_more_setting);
		// Region comes from RegionUtils.isDomestic. Overseas builds never show the extra settings.
		boolean local = com.common.common.utils.RegionUtil.isDomestic();
		String str = local ? "国内" : "国外";
		Logger.LogD(TAG, "当前地区：" + str);

		// Only the exact string "0" hides the settings. TextUtils.equals handles null, so a
		// missing parameter still shows them in the domestic region.
		boolean showFlag = local && !TextUtils.equals("0", show_more_setting);
		String msg = showFlag ? "显示" : "不显示";
		Logger.LogD(TAG, "返回游戏是否显示更多设置：" + msg);
		return showFlag;
	}

	public static boolean isSpliteChannelMode() {
		Logger.LogD(TAG,"isSpliteChannelMode");
		// Reports whether the channel utility holds more than one channel.
		return ChannelUtil.getInstance().hasMultipleChannels();
	}

	private static boolean isFirstSenceLoadEnd = false;

	public static boolean isNetworkConnectStatic()
	{
        Logger.LogD(TAG,"isNetworkConnectStatic");
		// Connectivity is checked against the current AppEnv context through NetworkInfoHelper.
		return NetworkInfoHelper.isNetworkAvailable(UserAppHelper.getInstance().getContext());
	}

	public static boolean isShowRealNameRegistration()
	{
        Logger.LogD(TAG,"isShowRealNameRegistration");
		// Mirrors the ShowRealNameRegistration constant, which defaults to true when absent.
		return ConstantReader.getAdsContantValueBool("ShowRealNameRegistration", true);
	}
}
