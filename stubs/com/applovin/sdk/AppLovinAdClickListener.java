// Stand-in for the AppLovin SDK (not the real SDK): an ad was clicked (the stand-in never clicks).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
