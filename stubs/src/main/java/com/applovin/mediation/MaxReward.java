// Stand-in for the AppLovin SDK (MAX): the reward of a rewarded ad.
package com.applovin.mediation;

/**
 * The reward the ad unit grants; the code reads nothing of it.
 */
public class MaxReward {
}
