/*
 * Holds two values, the source and the plan, taken from a JSON string that UattProvider supplies.
 * The constructor parses whatever string is already available. If that string is empty or lacks
 * the source key, init registers a callback that parses the string delivered later and notifies
 * the listener, but only while the request switch is on.
 */
package com.jh.utils;

import android.text.TextUtils;

import app.util.UattProvider;
import app.util.StringResultCallback;

import org.json.JSONObject;

public class EncryptSouHelper {

    private static final String TAG = "EncryptSouHelper";
    private static volatile EncryptSouHelper INSTANCE;

    private String mSou="";
    private String mPl = "";
    private String mMediaStr;

    private static final String SOURCE_KEY="user_param4";

    private static final String PLAN_KEY="user_param3";

    private EncryptSouListener encryptSouListener;
    private boolean requestSwitch;

    private void log(String msg){
    }

    private EncryptSouHelper(){
        mMediaStr = UattProvider.getUatt();
        if (!TextUtils.isEmpty(mMediaStr)){
            parseMediaData(mMediaStr);
        }
    }

    public static EncryptSouHelper getInstance(){
        if (INSTANCE == null){
            synchronized (EncryptSouHelper.class){
                if (INSTANCE == null){
                    INSTANCE = new EncryptSouHelper();
                }
            }
        }
        return INSTANCE;
    }

    private void setCallBack(){
        UattProvider.registerCallback(new StringResultCallback() {
            // Results arriving while requestSwitch is off, or empty results, are dropped without
            // parsing or notifying the listener.
            @Override
            public void result(String media) {
                if (requestSwitch){
                    if (!TextUtils.isEmpty(media)){
                        parseMediaData(media);
                        if (encryptSouListener != null){
                            encryptSouListener.onMediaSuccess();
                        }
                    }
                }
            }
        });
    }

    private void parseMediaData(String media_data) {
        // Missing keys become empty strings through optString. Unparseable input is swallowed and
        // leaves the previous values in place.
        try {
            JSONObject jsonObject = new JSONObject(media_data);
            mSou = jsonObject.optString(SOURCE_KEY);
            mPl = jsonObject.optString(PLAN_KEY);
        } catch (Exception e) {
        }
    }

    public String getmPl() {
        // Turns a null value into "" so callers always receive a non-null string.
        if (mPl == null){
            mPl = "";
        }
        return mPl;
    }

    public String getmSou() {
        if (mSou == null){
            mSou = "";
        }
        return mSou;
    }

    public void setRequestSwitch(boolean switch_data){
        // Also forwards the flag to UattProvider.
        requestSwitch = switch_data;
        UattProvider.setSupportUatt(switch_data);
    }

    public void init(EncryptSouListener listener){
        // The listener is stored before the callback is registered so the callback can reach it.
        // The callback is skipped when the constructor already found a string containing the
        // source key.
        encryptSouListener = listener;
        if (TextUtils.isEmpty(mMediaStr) || !mMediaStr.contains(SOURCE_KEY)){
            setCallBack();
        }
    }

    public interface EncryptSouListener{
        void onMediaSuccess();
    }

}
