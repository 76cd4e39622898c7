/*
 * Holds the process-wide application Context and a lazily created singleton that exposes native
 * calls, and loads the JNI library those calls need. appContext must be assigned before getAppEnv
 * is used, because getAppEnv first calls getAppMain, which throws when appContext is null.
 * initStaticLibrary picks which native libraries to load from the app type name and turns a load
 * failure into a RuntimeException.
 */
package com.common;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import app.util.DisplayUtil;
import app.util.UserAppHelper;

import com.common.common.AppType;

@Keep
public class UserAppEnv {

    /**
     * Created on the first getAppEnv call; because that method is synchronized, two threads cannot
     * each create their own instance.
     */
    static UserAppEnv appJni;
    public static Context appContext;
    public static final String TAG = "COM-UserAppEnv";

    public static synchronized UserAppEnv getAppEnv() {
        getAppMain();
        if (null == appJni) {
            appJni = new UserAppEnv();
        }
        return appJni;
    }

    public static Context getAppMain() {
        if (null == appContext) {
            throw new RuntimeException("Com Application is Null");
        }
        return appContext;
    }

    /**
     * Unlike getAppMain, this returns null instead of throwing when no context has been set.
     */
    public static AssetManager getAssetManager() {
        if (null != appContext) {
            return appContext.getAssets();
        }
        return null;
    }

    public native String sendAndRecvByClient(String socketName, String request, String outSet, int timeout);

    public native boolean sendDataByClient(String socketName, String buffer, String outSet, int buffer_length);

    public native Object jniCall(String argument, Object argument2);

    /**
     * 加载JNI库
     *
     * @param ctx Context
     */
    public static void initStaticLibrary(Context ctx) {
        if (AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
            /**
             * Sdk 动态库加载
             */
            try {
                // The shared C++ runtime is loaded before "sdk" so it is already in the process
                // when that library loads.
                DisplayUtil.loadNativeLibrary(ctx, "c++_shared");
                DisplayUtil.loadNativeLibrary(ctx, "sdk");
            } catch (UnsatisfiedLinkError e) {
                throw new RuntimeException("WARNING: Could not load library!");
            }
            return;
        }
        try {
            String name = "appJni";
            DisplayUtil.loadNativeLibrary(ctx, name);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            throw new RuntimeException("WARNING: Could not load library!");
        }
    }
}
