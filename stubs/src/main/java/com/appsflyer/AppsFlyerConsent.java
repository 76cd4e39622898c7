// Stand-in for the AppsFlyer attribution SDK: the consent data handed to AppsFlyerLib.
package com.appsflyer;

/**
 * Consent of one user: whether GDPR applies and, if so, what the user allowed.
 */
public class AppsFlyerConsent {
    private final boolean isUserSubjectToGDPR;
    private final boolean hasConsentForDataUsage;
    private final boolean hasConsentForAdsPersonalization;

    private AppsFlyerConsent(boolean isUserSubjectToGDPR, boolean hasConsentForDataUsage,
                             boolean hasConsentForAdsPersonalization) {
        this.isUserSubjectToGDPR = isUserSubjectToGDPR;
        this.hasConsentForDataUsage = hasConsentForDataUsage;
        this.hasConsentForAdsPersonalization = hasConsentForAdsPersonalization;
    }

    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(true, hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }

    public static AppsFlyerConsent forNonGDPRUser() {
        return new AppsFlyerConsent(false, true, true);
    }

    @Override
    public String toString() {
        return "AppsFlyerConsent{gdpr=" + isUserSubjectToGDPR + ", dataUsage=" + hasConsentForDataUsage
                + ", adsPersonalization=" + hasConsentForAdsPersonalization + "}";
    }
}
