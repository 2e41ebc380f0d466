// Stand-in for the AdColony SDK (not the real SDK): the reward of a rewarded zone's ad; the
// stand-in plays every ad whole, so each reward succeeds.
package com.adcolony.sdk;

public class AdColonyReward {
	public boolean success() {
		return true;
	}
}
