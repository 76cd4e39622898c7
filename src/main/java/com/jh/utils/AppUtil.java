/*
 * Static helpers for the ad layer: cached online config lookups and channel name, a new-user
 * check, a network type code, device memory size and float settings kept in their own preferences
 * file. They also check whether the store install page can open, apply reversed Base64, normalise
 * platform ids and add install-source fields to event maps. Online params, the launch day count
 * and the channel are each fetched once and kept in static fields for the life of the process.
 * Most helpers get the context from UserAppHelper, and several return a neutral value when it is
 * null.
 */
package com.jh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import app.util.AppLaunchDay;
import app.util.ChannelUtil;
import app.util.DisplayUtil;
import app.util.AesDecryptor;
import app.util.OnlineConfig;
import app.util.ResourceUtils;
import app.util.InstallReferrerManager;
import app.util.UserAppHelper;

import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class AppUtil {

	private static void log(String msg){

	}

	private static volatile int launcherDays = -1;
	private static volatile HashMap<String,String> onlineParamsCache = new HashMap<>();

	/**
	 * 获取在线参数
	 */
	public static String getOnlineParamsFormLaunch(String key) {
		// Checks the key rather than the value, so a null result from OnlineConfig is cached as
		// well and not fetched again.
		if (onlineParamsCache.containsKey(key)) {
			return onlineParamsCache.get(key);
		} else {
			String onlineParams = OnlineConfig.getOnlineConfigParams(key);
			onlineParamsCache.put(key, onlineParams);
			return onlineParams;
		}

	}

	/**
	 * 是否新用户
	 */
	public static boolean isNewUser() {
		// -1 marks "not yet read"; the launch day count is fetched once and the user counts as new
		// only on day 1.
		if (launcherDays == -1) {
			launcherDays = AppLaunchDay.getInstance().getDaysSinceFirstLaunch(UserApp.curApp());
		}
		return launcherDays == 1;
	}

	public static boolean isVideoPromotionPosition(String positonId) {
		if (TextUtils.isEmpty(positonId)) {
			return false;
		} else {
			// Upper-casing makes the match case-insensitive, e.g. "reward_video_2" matches.
			positonId = positonId.toUpperCase();
			return positonId.contains("VIDEO");
		}
	}
	/**
	 * 是否可以通过Google Play在线安装
	 * @return true:可以打开安装页面,false:无法打开
	 */
	public static boolean canOnlineInstall(Context context, String id){
		boolean open = false;
		// Returns false for channels containing the marker checked by isAmazonChannel, for a
		// context that is not an Activity, for an empty id, and when no installed app handles the
		// intent.
		if (isAmazonChannel()) {
			return false;
		}
		if (!(context instanceof Activity)) {
			return open;
		}

		if (!TextUtils.isEmpty(id)) {
			Intent browser = new Intent(Intent.ACTION_VIEW);
			// The intent is pinned to the store package, so no other app can resolve the https
			// link and make this return true.
			browser.setPackage("com.android.vending");
			browser.putExtra("overlay", true);
			browser.putExtra("callerId", DisplayUtil.readPackageName(context));
			browser.setData(Uri.parse("https://play.google.com/d?id=" + id));
			if (browser.resolveActivity(context.getPackageManager()) != null) {
				open = true;
			}
		}
		return open;
	}

	/**
	 * 内容编码
	 */
	public static String toURLEncoded(String content) {
		// Null or empty input, and any encoding exception, all yield "".
		if (content == null || content.equals("")) {
			return "";
		}

		try {

			String output = URLEncoder.encode(new String(content.getBytes(),
					"UTF-8"), "UTF-8");
			return output;

		} catch (Exception ex) {
			return "";
		}

	}

	public static String getBase64Encode(String originalContent) {
		try {
			// The Base64 text is reversed after encoding, and getBase64Decode reverses it again
			// before decoding, so only these two methods read each other's output. Any exception,
			// including from null input, gives null.
			String base64 = AesDecryptor.base64Encode(originalContent.getBytes("UTF-8"));
			base64 = DisplayUtil.reverseString(base64);
			return base64;
		} catch (Exception e) {
		}
		return null;
	}

	public static String getBase64Decode(String originalContent) {
		try {
			originalContent = DisplayUtil.reverseString(originalContent);
			String base64 = new String(AesDecryptor.base64Decode(originalContent), "UTF-8");
			return base64;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 获取网络类型
	 */
	public static int getConnectionType() {
		// Result codes: 0 means no active network or an unknown type, 1 means Wi-Fi, and 2 to 5
		// give the mobile generation, with NR giving 5.
		Context c = UserAppHelper.getApplication();
		int t = 0;
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			t = 0;
		} else {
			switch (info.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					t = 1;
					break;
				case ConnectivityManager.TYPE_MOBILE:
					// 先判断是否是2G，3G，4G，5G
					int subType = info.getSubtype();
					TelephonyManager tm = (TelephonyManager) UserAppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
					if (subType == TelephonyManager.NETWORK_TYPE_NR) {
						t = 5;
					} else if (subType == TelephonyManager.NETWORK_TYPE_LTE
							&& !tm.isNetworkRoaming()) {
						t = 4;
					} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
							|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
							|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
							&& !tm.isNetworkRoaming()) {
						t = 3;
					} else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
							|| subType == TelephonyManager.NETWORK_TYPE_EDGE
							|| subType == TelephonyManager.NETWORK_TYPE_CDMA
							&& !tm.isNetworkRoaming()) {
						t = 2;
					} else {

						t = 0;
					}
					break;
				default:
					t = 0;
			}
		}
		return t;
	}

	/**
	 * 获取设备内存，单位M
	 */
	public static long getDevMemory() {
		// Integer division by 1048576, so 3,221,225,472 becomes 3072 and any remainder is dropped.
		return DevicesUtils.LRT(UserApp.curApp()) / (1024 * 1024);
	}

	/**
	 * 将sp的值存储为float
	 */
	public static void setSpFloat(String sp_key, float value) {
		// Both float helpers use the private file "AD_CONFIG_NEW_SP_FILE_NAME"; apply() writes
		// asynchronously, so the call returns before the value reaches disk.
		if(UserAppHelper.getApplication() == null){
			return;
		}
		UserAppHelper.getApplication().
				getSharedPreferences("AD_CONFIG_NEW_SP_FILE_NAME", Context.MODE_PRIVATE).edit()
				.putFloat(sp_key, value)
				.apply();
	}

	/**
	 * 读取float类型的sp值，没有值时返回defval，没有context时返回0
	 */
	public static float getSpFloat(String sp_key, float defval) {
		if(UserAppHelper.getApplication() == null){
			// Without an application this returns 0, not defval.
			return 0;
		}
		return UserAppHelper.getApplication().
				getSharedPreferences("AD_CONFIG_NEW_SP_FILE_NAME", Context.MODE_PRIVATE)
				.getFloat(sp_key, defval);
	}
	private static volatile boolean isGetChannel = false;
	private static String channel = "";

	/**
	 * 获取渠道号
	 */
	public static String getChannel() {
		// The channel is assigned before the flag is set, so a reader that sees the flag also sees
		// the channel.
		if (!isGetChannel) {
			channel = ChannelUtil.getInstance().getChannelName();
			isGetChannel = true;
		}

		return channel;
	}

	public static boolean isAmazonChannel(){
		return !TextUtils.isEmpty(getChannel()) && getChannel().contains("google_amazon");
	}

	public static Drawable getAdsCloseButton() {
		Context context = UserAppHelper.getApplication();
		if (context == null) {
			return null;
		}
		try {
			return ResourcesCompat.getDrawable(context.getResources(), ResourceUtils.getResIdByName("drawable", "ic_ad_close"), null);
		} catch (Exception e) {
			return null;
		}
	}


	public static int getRealPlatId(int plarId){
		// Ids above 10000 lose their last two digits, e.g. 76001 becomes 760; smaller ids pass
		// through unchanged.
		if (plarId > 10000){
			return plarId/100;
		}
		return plarId;
	}

	public static boolean isMaxBannerRealPlatId(int plarId){
		int realPlatId = getRealPlatId(plarId);
		return realPlatId == 760 || realPlatId == 859;

	}

	public static boolean isAdmobBannerRealPlatId(int plarId){
		return getRealPlatId(plarId) == 108;

	}
	public static boolean isApiAdsPlatId(int plarId){
		plarId = getRealPlatId(plarId);
		return plarId == 528 || plarId == 521;
	}

	public static String getUmpResult() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UserAppHelper.getApplication());
		String result = "";
		try {
			// Returns "" when the key is missing or reading it throws.
			result = preferences.getString("IABTCF_PurposeConsents", "");
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取广告上报，利用Advanta渠道来判断来源
	 */
	public static void putApiSourceMessage(HashMap<String, Object> map) {
		if(UserAppHelper.getApplication() == null){
			return;
		}

		// Nothing is added when there is no application or the source is empty.
		String source = InstallReferrerManager.getInstance().getUtmSource();
		if(TextUtils.isEmpty(source)){
			return;
		}
		/*
			source：utm_source|bundleID|appname|userID|adID|adgroupID|adgroup_name|ad_channel_type
		 */
		String[] split = source.split("\\|");
		boolean isAdvantaChannel = split.length >= 4;
		map.put("apiUtmSource", source);
		map.put("utmSourceType", isAdvantaChannel ? "advanta_ad_campaign" : "api_ad_campaign");
	}
}
