// Stand-in for the AppLovin SDK (not the real SDK): preload fills at once for a non-empty zone id
// (code 3 otherwise); show plays displayed, playback began/ended, reward verified, hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public final class AppLovinIncentivizedInterstitial {
    private static final int ERROR_CODE_NO_FILL = 3;

    private final String zoneId;
    private AppLovinAd readyAd;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public boolean isAdReadyToDisplay() {
        return readyAd != null;
    }

    public void preload(final AppLovinAdLoadListener listener) {
        final boolean fills = !TextUtils.isEmpty(zoneId);
        post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    readyAd = new AppLovinAd() {
                    };
                }
                if (listener == null) {
                    return;
                }
                if (fills) {
                    listener.adReceived(readyAd);
                } else {
                    listener.failedToReceiveAd(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = readyAd;
        if (ad == null) {
            return;
        }
        readyAd = null;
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
                if (playbackListener != null) {
                    playbackListener.videoPlaybackBegan(ad);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.videoPlaybackEnded(ad, 100, true);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) {
                    rewardListener.userRewardVerified(ad, Collections.<String, String>emptyMap());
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
