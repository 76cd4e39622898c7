package com.common.common.login;

import android.content.Context;

import app.util.ConfigParser;
import app.util.OnlineConfig;

import com.common.common.ConstantReader;

/**
 * Reads the login type: the online value "loginType", falling back to the packaged constant of the
 * same name (default 0).
 */
public class LoginTypeHelper {

    public static int getLoginType(Context context) {
        String online = OnlineConfig.getOnlineConfigParams(context, "loginType");
        return ConfigParser.toInt(online, ConstantReader.getAdsContantValueInt("loginType", 0));
    }
}
