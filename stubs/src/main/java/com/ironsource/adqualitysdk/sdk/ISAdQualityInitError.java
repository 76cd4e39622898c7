// Stand-in for ironSource's Ad Quality SDK (a dependency of LevelPlay that no registry here serves):
// the type of its start's failure, which ISAdQualityInitListener names.
package com.ironsource.adqualitysdk.sdk;

/**
 * Why the Ad Quality SDK failed to start.
 */
public enum ISAdQualityInitError {
    AD_QUALITY_ALREADY_INITIALIZED;

    public int getValue() {
        return ordinal();
    }
}
