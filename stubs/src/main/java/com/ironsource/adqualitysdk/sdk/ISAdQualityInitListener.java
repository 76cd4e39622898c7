// Stand-in for ironSource's Ad Quality SDK (a dependency of LevelPlay that no registry here serves):
// only the listener type that LevelPlay's own bridge to it implements.
package com.ironsource.adqualitysdk.sdk;

/**
 * Hears the Ad Quality SDK's start. LevelPlay looks that SDK up by name before it starts it, and
 * finds none here, as on a device built without it; the JVM's verifier, unlike Android's, needs
 * this type to load LevelPlay's bridge at all.
 */
public interface ISAdQualityInitListener {
    void adQualitySdkInitSuccess();

    void adQualitySdkInitFailed(ISAdQualityInitError error, String message);
}
