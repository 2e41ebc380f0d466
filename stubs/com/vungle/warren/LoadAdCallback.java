// Stand-in for the Vungle SDK (not the real SDK): the result of Vungle.loadAd.
package com.vungle.warren;

public interface LoadAdCallback {
	void onAdLoad(String placementReferenceId);

	void onError(String placementReferenceId, Throwable throwable);
}
