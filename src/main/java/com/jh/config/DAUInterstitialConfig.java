package com.jh.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Interstitial slot config: playinters 0 INTERSTITAL, 1 INTERSTITAL2/3, 2 INTERSTITAL4,
 * 3 INTERSTITAL5, 8 INTERSTITAL8 (exploratory), 9 other.
 */
public class DAUInterstitialConfig extends DAUAdzBaseConfig {
    public int playinters;
    public int countDown;
    public double interOtherItst;
    public double bidTime0ut;
    public List<HashMap<String, Object>> delayRequestConfig = new ArrayList<>();

    public DAUInterstitialConfig() {
    }

    public DAUInterstitialConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
