// Stand-in for the AdColony SDK (not the real SDK): a filled interstitial. show() reports onOpened,
// a reward when its zone is the rewarded one, then onClosed, through the main looper to the
// listeners; it is played whole and shows only once.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
	private final String zoneId;
	private final AdColonyInterstitialListener listener;
	private boolean used;

	AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
		this.zoneId = zoneId;
		this.listener = listener;
	}

	public String getZoneID() {
		return zoneId;
	}

	/** Returns false, and reports nothing, when this ad was already shown. */
	public boolean show() {
		if (used) {
			return false;
		}
		used = true;
		final AdColonyInterstitial ad = this;
		Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				listener.onOpened(ad);
			}
		});
		main.post(new Runnable() {
			public void run() {
				if (zoneId.equals(AdColony.rewardedZone) && AdColony.rewardListener != null) {
					AdColony.rewardListener.onReward(new AdColonyReward());
				}
			}
		});
		main.post(new Runnable() {
			public void run() {
				listener.onClosed(ad);
			}
		});
		return true;
	}
}
