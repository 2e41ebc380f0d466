// Stand-in for the Google Mobile Ads SDK (not the real SDK): the rewarded video ad that
// MobileAds.getRewardedVideoAdInstance hands out.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    boolean isLoaded();

    void loadAd(String adUnitId, AdRequest request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();

    void destroy();
}
