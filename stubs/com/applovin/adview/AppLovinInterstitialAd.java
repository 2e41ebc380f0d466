// Stand-in for the AppLovin SDK (not the real SDK): makes interstitial dialogs whose showAndRender
// reports adDisplayed then adHidden; each ad can be shown once, a null or used ad does nothing.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AppLovinInterstitialAd {
    /** Ads already shown by any dialog; weak so dropped ads can be collected. */
    private static final Set<AppLovinAd> shownAds =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<AppLovinAd, Boolean>()));

    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new StandInDialog();
    }

    private static final class StandInDialog implements AppLovinInterstitialAdDialog {
        private AppLovinAdDisplayListener displayListener;
        private AppLovinAdClickListener clickListener;

        @Override
        public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            displayListener = listener;
        }

        @Override
        public void setAdClickListener(AppLovinAdClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void showAndRender(final AppLovinAd ad) {
            if (ad == null || !shownAds.add(ad)) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (displayListener != null) {
                        displayListener.adDisplayed(ad);
                    }
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (displayListener != null) {
                        displayListener.adHidden(ad);
                    }
                }
            });
        }

        private static void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
