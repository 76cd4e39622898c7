/*
 * Exposes one shared facade over UserInfoSdk for storing and uploading user info. init builds the
 * sdk once, with an upload policy of 5 retries and a 60-second interval, and asks the listener
 * whether to auto-upload and what to do when an upload fires. Payload properties come lazily from
 * the JsonSupplier, while the UserInfoProvider kept here is read back by UserInfoSdk when a
 * payload is built. Methods called before init log an error or return empty values.
 */
package com.common.newstatistic;

import android.content.Context;

import app.util.AppLogger;

import com.common.newstatistic.utils.RemoteService;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoAgent {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static UserInfoAgent instance;
    private UserInfoSdk sdk;
    private UserInfoProvider userInfoProvider;

    public static UserInfoAgent getInstance() {
        if (instance == null) {
            synchronized (UserInfoAgent.class) {
                if (instance == null) {
                    instance = new UserInfoAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Read only inside init, so it must be set before init to request an upload attempt at
     * startup.
     */
    private boolean autoUpload;

    // default is false
    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    public void setSuperProperties(JSONObject obj) {
        // Forwards the object for merging into the stored user info; before init the object is
        // dropped and an error is logged.
        if (sdk != null) {
            sdk.setSuperProperties(obj);
        } else {
            AppLogger.logError("NDStatistic.NDUserInfoAgent","请勿在初始化之前调用此方法");
        }
    }
    public void setUserInfoProvider(UserInfoProvider provider) {
        this.userInfoProvider = provider;
    }

    /**
     * Returns null before init.
     */
    public JSONObject getCachedUserInfo() {
        if (sdk != null) {
            return sdk.getUserInfo();
        }
        return null;
    }

    public interface JsonSupplier{
        JSONObject getJson();
    }
    public interface UserInfoListener{
        void onTrigger();
        boolean isAutoUpload();
    }

    /**
     * The provider is stored on every call; the sdk and its policy are built only on the first
     * call that finds sdk null.
     */
    public void init(Context context, UserInfoProvider userInfoProvider, JsonSupplier supplier, UserInfoListener listener, RemoteService service) {
        setUserInfoProvider(userInfoProvider);
        if (sdk == null) {
            NDUserInfoConfig config = NDUserInfoConfig.getInstance(context);
            final TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
            config.setTimeZone(tz);
            sdk = UserInfoSdk.getInstance(config,service, new UserInfoSdk.UploadPolicy() {
                // 5 times
                @Override
                public int getMaxRetryCount() {
                    return 5;
                }

                @Override
                public boolean isAutoUpload() {
                    // With no listener, auto-upload is off and onUpload does nothing.
                    if (listener != null) {
                        return listener.isAutoUpload();
                    }
                    return false;
                }

                @Override
                public void onUpload() {
                    if (listener != null) {
                        listener.onTrigger();
                    }
                }

                @Override
                public int getUploadInterval() {
                    // 60 * 1000 ms is 60 seconds, the value printed in the debug log below.
                    return 60 * 1000; // 1分钟
                }
            });
            sdk.setPropertiesProvider(new UserInfoSdk.UserPropertiesProvider() {
                @Override
                public JSONObject getProperties() {
                    // The supplier is queried at upload time, not during init.
                    return supplier.getJson();
                }
            });
            // When set, this either uploads at once or schedules an upload, depending on the
            // policy's isAutoUpload.
            if (autoUpload)
                sdk.autoUpload();
            if (AppLogger.debugEnabled) {
                AppLogger.logInfo("NDStatistic.NDUserInfoAgent","Current send server interval is == " + 60 + "(s)");
                AppLogger.logInfo("NDStatistic.NDUserInfoAgent","Current send server fail retry count is == " + 5);
            }
        } else {
            AppLogger.logError("NDStatistic.NDUserInfoAgent","已经初始化SDK，请勿重复调用");
        }
    }

    public void flush() {
        // Uploads only when the sdk reports a logged-in state.
        if (sdk != null)
            sdk.upload();
        else {
            AppLogger.logError("NDStatistic.NDUserInfoAgent","请勿在初始化之前调用此方法");
        }
    }

    public interface UserInfoProvider {
        JSONObject getJson();
    }

    /**
     * Read by UserInfoSdk.sendUserInfo, which copies this object into the top level of each
     * payload; returns null when no provider is set.
     */
    JSONObject getProviderJson() {
        if(userInfoProvider != null)
            return userInfoProvider.getJson();
        else
            return null;
    }

    public String getUserInfoString() {
        if (sdk != null)
            return sdk.getUserInfoString();
        // Returns an empty string before init.
        return "";
    }

    public void setProperty(String key, String value) {
        if (sdk != null) {
            // Wraps the single key and value in a new object and merges it through the same path
            // as setSuperProperties.
            JSONObject obj = new JSONObject();
            try {
                obj.put(key, value);
                sdk.setSuperProperties(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppLogger.logError("NDStatistic.NDUserInfoAgent","请勿在初始化之前调用此方法");
        }
    }
}
