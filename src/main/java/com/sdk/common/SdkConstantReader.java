/*
 * Supplies SDK configuration from two sources. init parses the sdk.config asset as JSON into a
 * static map that getValue reads. It also picks the constants class whose public static fields the
 * reflective getters read: com.sdk.common.Constant if it loads, otherwise ConstantTest. Before
 * init runs, the getters already target ConstantTest and getValue finds no map. No getter throws;
 * each returns its default or null instead.
 */
package com.sdk.common;

import androidx.annotation.Keep;

import app.util.UserAppHelper;
import app.util.GsonHolder;

import com.common.common.ConstantReader;
import com.common.common.utils.Logger;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

@Keep
public class SdkConstantReader {
	private static final String TAG = "COM-ConstantReader";
	
	static String ConstantClass = "com.sdk.common.Constant";
	static String ConstantClass_Test = "com.sdk.common.ConstantTest";
	/**
	 * Starts as the test class, so getters called before init read ConstantTest; init overwrites
	 * it on every call.
	 */
	public static String ConstantclassName = "com.sdk.common.ConstantTest";
	
	/**
	 * Null until init runs, and null again after an init whose asset is missing or fails to parse.
	 */
	private static Map<String, Object> constantCacheMap ;

	public static final String SDK_VERSION = "2.0.7";

	public static final String[] PUB_CHANNEL_APPS = new String[]{
			"app.aligame.cn", 
			"cn.goapk.market", 
			"com.baidu.appsearch", 
			"com.aspire.mm", 
			"com.egame", 
			"com.infinit.wostore.ui", 
			"com.gionee.aora.market", 
			"com.android.vending",
			"com.hiapk.marketpho", 
			"com.huawei.appmarket", 
			"com.qiyi.video", 
			"com.lenovo.leos.appstore", 
			"com.letv.app.appstore", 
			"com.market2345",
			"com.qihoo.appstore",
			"com.m4399.gamecenter", 
			"com.meizu.store", 
			"com.mumayi.market.ui", 
			"cn.ninegame.gamemanager.yz",
			"com.oppo.market", 
			"com.sec.android.app.samsungapps", 
			"com.sogou.androidtool", 
			"com.tencent.android.qqdownloader", 
			"com.bbk.appstore",
			"com.wandoujia.phoenix2", 
			"com.xiaomi.market",  
			"com.yingyonghui.market",
			"com.joinme.maindaemon",
			"com.amazon.venezia"
			};

	public static final String[] PUB_CHANNEL_TAGS = new String[]{
			"ali",
			"anzhi",
			"baidu",
			"yidong",
			"tianyi",
			"liantong",
			"jinli",
			"google",
			"anzhuo",
			"huawei",
			"iqiyi",
			"lianxiang",
			"letv",
			"2345",
			"360",
			"4399",
			"meizu",
			"mumayi",
			"jiuyou",
			"oppo",
			"samsung",
			"sougou",
			"tencent",
			"vivo",
			"wandoujia",
			"xiaomi",
			"yingyonghui",
			"zte",
			"amazon"
	};
	/**
	 * Loads the class and looks up the field on every call, with no caching. A missing class or
	 * field, a non-Boolean value (ClassCastException), a null field (NullPointerException on
	 * unboxing) or an instance field (IllegalArgumentException, since clazz is not an instance)
	 * all land in the catch and return defaultValue.
	 */
	public static boolean getAdsContantValueBool(String key, boolean defaultValue) {
		boolean returnValue = defaultValue;
		try {
			Class<?> clazz = Class.forName(ConstantclassName);
			Field field = clazz.getField(key);
			returnValue = (Boolean) field.get(clazz);

		} catch (Exception ex) {
			UserAppHelper.logInfo(ConstantReader.class.getName(),String.format(Locale.ENGLISH,"COMConstant不存在%s变量",key));
		}
		return returnValue;
	}
	/**
	 * Works like the Boolean getter but requires an Integer, so a long field, which comes back as
	 * Long, fails the cast and returns defaultValue.
	 */
	public static int getAdsContantValueInt(String key, int defaultValue) {
		int returnValue = defaultValue;
		try {
			Class<?> clazz = Class.forName(ConstantclassName);
			Field field = clazz.getField(key);
			returnValue = (Integer)field.get(clazz);
		} catch (Exception ex) {
			UserAppHelper.logInfo(ConstantReader.class.getName(),String.format(Locale.ENGLISH,"COMConstant不存在%s变量",key));
		}
		return returnValue;
	}
	
	/**
	 * A String field holding null returns null, not defaultValue, because casting null succeeds.
	 */
	public static String getAdsContantValueString(String key, String defaultValue) {
		String returnValue = defaultValue;
		try {
			Class<?> clazz = Class.forName(ConstantclassName);
			Field field = clazz.getField(key);
			returnValue = (String)field.get(clazz);
		} catch (Exception ex) {
			UserAppHelper.logInfo(ConstantReader.class.getName(), String.format(Locale.ENGLISH, "COMConstant不存在%s变量", key));
		}
		return returnValue;
	}
	
	/**
	 * Returns the entry's toString(), or null when the key is absent or maps to null. A null map,
	 * meaning init has not run or parsing failed, also returns null but logs an error first.
	 */
	public static String getValue(String key) {
		if(constantCacheMap != null)
		{
			if(constantCacheMap.get(key)!=null)
			return constantCacheMap.get(key).toString();
		
		}else
		{
			Logger.LogE(TAG,"配置文件出错");
		}
		return null;
		
	}


	public static void init(){
		// The map is replaced on each call, so a failed reparse drops values loaded earlier.
		constantCacheMap = paresConstantJson();
		
		// Use the release constants class when present, otherwise fall back to the test one
		try
		{
			Class.forName(ConstantClass);
			ConstantclassName = ConstantClass;
			Logger.LogD(TAG, "COMConstant加载成功");
		}
       catch (Exception ex)
		{
		  ConstantclassName = ConstantClass_Test;
		}
		
	}
	/**
	 * Returns null on any failure, including a missing asset, because jsonMap is assigned only
	 * after parsing succeeds.
	 */
	private static Map<String, Object>paresConstantJson()
	{
		Map<String, Object> jsonMap = null;
		InputStream in = null;
		InputStreamReader data = null;
		BufferedReader buffer = null;
		
		  try
		  {
			  in = UserAppHelper.getApplication().getAssets().open("sdk.config");
		      data = new InputStreamReader(in);
		      buffer = new BufferedReader(data);
			  StringBuffer sb = new StringBuffer();
			  String receiveString = "";
			  // readLine strips line terminators and lines are appended with no separator, so the
			  // JSON reaches Gson as a single line.
			  while ((receiveString = buffer.readLine()) != null)
			  {
			   sb.append(receiveString);
			  }
			  Gson gson = GsonHolder.gson;
			  // An empty asset makes fromJson return null, which leaves the map null just like a
			  // parse error.
			  jsonMap = gson.fromJson(sb.toString(), Map.class);
		  
		  }
		  catch (Exception e)
		  {
		     Logger.LogD(TAG, "配置文件解析失败, 检查是否没有配置:" + e.getMessage());
		  }
		  finally
		  {
			  // Each stream is closed under its own guard and try, so one failing close does not
			  // skip the rest.
			  if(in != null)
				  try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			  if(data != null)
				  try {
					data.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			  if(buffer != null)
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		   }
		  return jsonMap;
	}
}
