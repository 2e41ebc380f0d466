// Stand-in for the AdColony SDK (not the real SDK): kept by AdColony.setRewardListener, never called.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
	void onReward(AdColonyReward reward);
}
