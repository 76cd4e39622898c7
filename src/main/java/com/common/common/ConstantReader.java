/*
 * Looks up public static fields by name via reflection in two classes loaded by fully qualified
 * name, returning the caller's default on any failure. Each loaded Class is cached in a static
 * field for later calls.
 */
package com.common.common;

import app.util.ToastHelper;

import com.common.common.utils.Logger;

public class ConstantReader {

	/**
	 * Stays null until Class.forName succeeds, so a missing class is retried on every call.
	 */
	static Class<?> adsConstantClass ;
	static Class<?> payConstantClass ;
	static String AdsConstantClass = "com.renralin.core.AdsConstant" ;
	static String PayConstantClass = "com.pay.PayConstant" ;
	
	public static boolean getAdsContantValueBool(String fileName,boolean def){
		try {
			if(adsConstantClass==null){
				adsConstantClass = Class.forName(AdsConstantClass);
			}
			// A field of another type, or a null value being unboxed, throws into the catch and
			// yields def.
			return (Boolean) adsConstantClass.getField(fileName).get(adsConstantClass) ;
		}catch (Exception e){
			Logger.LogE("AdsConstant不存在" + fileName + "变量");
		}
		return def;
	}


	public static int getAdsContantValueInt(String fileName,int def){
		try {
			if(adsConstantClass==null){
				adsConstantClass = Class.forName(AdsConstantClass);
			}
			return (Integer) adsConstantClass.getField(fileName).get(adsConstantClass) ;
		}catch (Exception e){
			Logger.LogD(ConstantReader.class.getName(),"AdsConstant不存在" + fileName + "变量");
		}
		return def ;
	}


	public static String getAdsContantValueString(String fileName,String def){
		try {
			if(adsConstantClass==null){
				adsConstantClass = Class.forName(AdsConstantClass);
			}
			// A field holding null returns null here, not def.
			return (String) adsConstantClass.getField(fileName).get(adsConstantClass) ;
		}catch (Exception e){
			Logger.LogE("AdsConstant不存在" + fileName + "变量");
		}
		return def ;
	}

	public static String getPayConstantValueString(String fileName,String cfgName,String def){
		try {
			if(payConstantClass==null){
				payConstantClass = Class.forName(PayConstantClass);
			}
			return (String) payConstantClass.getField(fileName).get(payConstantClass) ;
		}catch (Exception e){
			String msg="警告，PayConstant不存在"+ def +"变量，此包不能发布！！！" ;
			// Failure here also raises a visible warning, not only a log line.
			ToastHelper.getInstance().logWarning(msg);
			Logger.LogE(msg);
		}
		return def ;
	}
}
