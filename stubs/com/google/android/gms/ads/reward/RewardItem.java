// Stand-in for the Google Mobile Ads SDK (not the real SDK): the reward handed to onRewarded;
// it carries nothing here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
