// Stand-in for the Vungle SDK (not the real SDK): the result of Vungle.init.
package com.vungle.warren;

public interface InitCallback {
	void onSuccess();

	void onError(Throwable throwable);

	void onAutoCacheAdAvailable(String placementId);
}
