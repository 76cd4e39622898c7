// Stand-in for the Pangle ads SDK: the request of a native ad.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
