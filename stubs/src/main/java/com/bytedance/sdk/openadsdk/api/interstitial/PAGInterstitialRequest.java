// Stand-in for the Pangle ads SDK: the request of an interstitial (full-screen video) ad.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
