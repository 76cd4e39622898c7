package com.common.common.login;

import android.content.Context;

import app.util.ConfigParser;
import app.util.OnlineConfig;

import com.common.common.ConstantReader;

/**
 * Reads the login-entry flag that picks the login path: the online value "loginComFlag", falling
 * back to the packaged constant of the same name (default 0).
 */
public class LoginSettings {

    public static int getLoginComFlag(Context context) {
        String online = OnlineConfig.getOnlineConfigParams(context, "loginComFlag");
        return ConfigParser.toInt(online, ConstantReader.getAdsContantValueInt("loginComFlag", 0));
    }
}
