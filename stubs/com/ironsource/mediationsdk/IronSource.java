// Stand-in for the ironSource mediation SDK (not the real SDK): after init with a non-empty app
// key, an interstitial fills at once on load and one rewarded video is available per init.
// Failures use code 3 (no fill) or 4 (nothing to show). Callbacks go to the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

public final class IronSource {
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final int ERROR_CODE_NO_AD_TO_SHOW = 4;

    private static final Set<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static String userId;
    private static boolean trackNetworkState;
    private static LogListener logListener;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    private IronSource() {
    }

    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO
    }

    public static String getAdvertiserId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (TextUtils.isEmpty(appKey) || adUnits == null) {
            return;
        }
        for (AD_UNIT unit : adUnits) {
            if (unit != null) {
                initializedUnits.add(unit);
            }
        }
        if (initializedUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
            rewardedVideoAvailable = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (rewardedVideoListener != null) {
                        rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                    }
                }
            });
        }
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        trackNetworkState = track;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        final boolean fills = initializedUnits.contains(AD_UNIT.INTERSTITIAL);
        post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    interstitialReady = true;
                }
                InterstitialListener listener = interstitialListener;
                if (listener == null) {
                    return;
                }
                if (fills) {
                    listener.onInterstitialAdReady();
                } else {
                    listener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_CODE_NO_FILL));
                }
            }
        });
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdShowFailed(new IronSourceError(ERROR_CODE_NO_AD_TO_SHOW));
                    }
                }
            });
            return;
        }
        interstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdOpened();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdShowSucceeded();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClosed();
                }
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (rewardedVideoListener != null) {
                        rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(ERROR_CODE_NO_AD_TO_SHOW));
                    }
                }
            });
            return;
        }
        rewardedVideoAvailable = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdOpened();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdStarted();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdEnded();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdClosed();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
