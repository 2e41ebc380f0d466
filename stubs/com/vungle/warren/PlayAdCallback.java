// Stand-in for the Vungle SDK (not the real SDK): the events of Vungle.playAd.
package com.vungle.warren;

public interface PlayAdCallback {
	void onAdStart(String placementReferenceId);

	void onAdEnd(String placementReferenceId, boolean completed, boolean isCTAClicked);

	void onError(String placementReferenceId, Throwable throwable);
}
