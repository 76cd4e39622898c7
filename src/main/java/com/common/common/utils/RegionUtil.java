package com.common.common.utils;

import com.common.common.ConstantReader;

/**
 * Whether this build is the overseas or the domestic one, from the "AppLocation" ads constant
 * (1 means overseas, missing or any other value domestic).
 */
public class RegionUtil {

    public static boolean isForeign() {
        return ConstantReader.getAdsContantValueInt("AppLocation", 0) == 1;
    }

    public static boolean isDomestic() {
        return !isForeign();
    }
}
