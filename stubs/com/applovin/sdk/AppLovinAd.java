// Stand-in for the AppLovin SDK (not the real SDK): a received ad; it carries nothing here.
package com.applovin.sdk;

public interface AppLovinAd {
}
