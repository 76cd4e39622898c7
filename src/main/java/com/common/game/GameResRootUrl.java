package com.common.game;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.ConstantReader;

import app.util.OnlineConfig;

/**
 * Where the game downloads its resource zip from: the online config value "GameResRootUrl",
 * else the build constant of the same name, else "".
 */
public class GameResRootUrl {

    private static final String KEY = "GameResRootUrl";

    private static volatile GameResRootUrl instance;

    public static GameResRootUrl getInstance() {
        if (instance == null) {
            synchronized (GameResRootUrl.class) {
                if (instance == null) {
                    instance = new GameResRootUrl();
                }
            }
        }
        return instance;
    }

    private GameResRootUrl() {
    }

    public String getDownloadUrl(Context context) {
        String url = context != null ? OnlineConfig.getOnlineConfigParams(context, KEY) : OnlineConfig.getOnlineConfigParams(KEY);
        if (TextUtils.isEmpty(url)) {
            url = ConstantReader.getAdsContantValueString(KEY, "");
        }
        return url != null ? url : "";
    }
}
