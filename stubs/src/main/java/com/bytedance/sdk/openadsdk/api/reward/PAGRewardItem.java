// Stand-in for the Pangle ads SDK: the reward a rewarded ad grants.
package com.bytedance.sdk.openadsdk.api.reward;

/**
 * An amount of a named reward.
 */
public class PAGRewardItem {
    private final int amount;
    private final String name;

    public PAGRewardItem(int amount, String name) {
        this.amount = amount;
        this.name = name;
    }

    @Override
    public String toString() {
        return amount + " " + name;
    }
}
