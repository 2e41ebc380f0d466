// Stand-in for the AppLovin SDK (not the real SDK): an ad was displayed or hidden.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
