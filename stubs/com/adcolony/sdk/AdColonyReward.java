// Stand-in for the AdColony SDK (not the real SDK): the reward type of AdColonyRewardListener; the
// stand-in never grants a reward.
package com.adcolony.sdk;

public class AdColonyReward {
}
