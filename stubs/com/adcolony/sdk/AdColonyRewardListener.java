// Stand-in for the AdColony SDK (not the real SDK): kept by AdColony.setRewardListener, called when
// an ad of the rewarded zone has been shown.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
	void onReward(AdColonyReward reward);
}
