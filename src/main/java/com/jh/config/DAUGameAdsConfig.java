package com.jh.config;

import java.util.HashMap;

/**
 * NATIVE slot config; callBackGameParams (splashTime, pid, appid, isClick) is handed to the game.
 */
public class DAUGameAdsConfig extends DAUAdzBaseConfig {
    public HashMap<String, Object> callBackGameParams = new HashMap<>();
}
