// Stand-in for the AppLovin SDK: the user's consent as the app reports it.
package com.applovin.sdk;

/**
 * Keeps the consent the app reports.
 */
public class AppLovinPrivacySettings {
    private static volatile boolean hasUserConsent;

    public static void setHasUserConsent(boolean hasUserConsent) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }
}
