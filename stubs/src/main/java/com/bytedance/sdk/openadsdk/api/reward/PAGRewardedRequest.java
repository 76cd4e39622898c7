// Stand-in for the Pangle ads SDK: the request of a rewarded ad.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
