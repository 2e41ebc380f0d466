// Stand-in for the Chartboost SDK (not the real SDK): the events Chartboost reports; override only
// the ones needed. Errors are numeric codes.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public void didCacheInterstitial(String location) {
	}

	public void didFailToLoadInterstitial(String location, int error) {
	}

	public void didDisplayInterstitial(String location) {
	}

	public void didCloseInterstitial(String location) {
	}

	public void didCacheRewardedVideo(String location) {
	}

	public void didFailToLoadRewardedVideo(String location, int error) {
	}

	public void didDisplayRewardedVideo(String location) {
	}

	public void didCompleteRewardedVideo(String location, int reward) {
	}

	public void didCloseRewardedVideo(String location) {
	}
}
