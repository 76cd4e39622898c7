package com.renralin.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad network names (lower case, matched as parts of a mediation network or adapter name) and the
 * adzPlat code each one has in the ad config, which keys the price filters.
 */
public class AdPlatInfoConstant {

    /**
     * Only the networks whose adzPlat code the app itself names (their init managers' prohibited
     * adzPlat ids) are listed; any other name gives no code.
     */
    public static final Map<String, String> adzPlatMap = new HashMap<>();

    static {
        adzPlatMap.put("unity", "6");
        adzPlatMap.put("vungle", "7");
        adzPlatMap.put("mintegral", "15");
    }
}
