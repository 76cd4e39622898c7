// Stand-in for the AppLovin SDK: the SDK's settings.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings the app gives the SDK; the stand-in keeps them.
 */
public class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean verboseLogging;
    private boolean creativeDebuggerEnabled;
    private boolean muted;
    private String userIdentifier;

    public synchronized void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setCreativeDebuggerEnabled(boolean creativeDebuggerEnabled) {
        this.creativeDebuggerEnabled = creativeDebuggerEnabled;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
