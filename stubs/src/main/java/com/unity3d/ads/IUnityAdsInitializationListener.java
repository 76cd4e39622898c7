// Stand-in for the Unity Ads SDK: the answer to its start.
package com.unity3d.ads;

/**
 * Hears whether UnityAds.initialize succeeded.
 */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
