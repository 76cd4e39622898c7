package com.common.common.utils;

/**
 * Build-wide configuration questions.
 */
public class ConfigUtils {

    /**
     * The GDPR flow belongs to the overseas build only.
     */
    public static boolean isGdprRequired() {
        return RegionUtil.isForeign();
    }
}
