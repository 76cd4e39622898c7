/*
 * Holds mutable public static fields: a VersionInfo, its dotted name and two strings.
 */
package app.util;

import com.google.android.gms.ads.mediation.VersionInfo;

public class FiveAdsConstants {

    public static  VersionInfo sdkVersion = new VersionInfo(1, 6, 0);
    /**
     * Computed once during class initialisation, for example "1.6.0"; later changes to sdkVersion
     * do not update it.
     */
    public static String sdkVersionName = sdkVersion.getMajorVersion() + "." + sdkVersion.getMinorVersion() + "." + sdkVersion.getMicroVersion();
    public static String videoViewWidthKey = "com.five_corp.googleads.FIVE_VIDEO_VIEW_WIDTH";
    public static String packageName = "com.five_corp.googleads";
}
