// Stand-in for the Firebase SDK: the settings of a Firebase app.
package com.google.firebase;

/**
 * Settings of one Firebase app; only its application id is asked for.
 */
public final class FirebaseOptions {
    private final String applicationId;

    FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
