// Stand-in for the Vungle SDK: the privacy settings the app hands it.
package com.vungle.ads;

/**
 * Keeps the consent and child-directed flags the app sets.
 */
public class VunglePrivacySettings {
    private static volatile boolean gdprStatus = true;
    private static volatile boolean coppaStatus = false;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
    }

    public static void setCOPPAStatus(boolean isUserCoppa) {
        coppaStatus = isUserCoppa;
    }
}
