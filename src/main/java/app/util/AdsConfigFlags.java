/*
 * Reads the boolean ads constant useAppCommonInfoPage, passing false as the default.
 */
package app.util;

import com.common.common.ConstantReader;

public class AdsConfigFlags {
    public static boolean isAppCommonInfoPageEnabled() {
        return ConstantReader.getAdsContantValueBool("useAppCommonInfoPage", false);
    }
}
