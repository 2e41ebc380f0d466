// Stand-in for the Google Mobile Ads SDK (not the real SDK): hands out one rewarded video ad per
// process that fills at once for a non-empty unit id, and keeps the muted flag.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    private static boolean appMuted;
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new StandInRewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    private static final class StandInRewardedVideoAd implements RewardedVideoAd {
        private static final int ERROR_CODE_NO_FILL = 3;

        private RewardedVideoAdListener listener;
        private boolean loaded;
        /** Bumped by destroy so a load still in the queue is dropped. */
        private int generation;

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            final boolean fills = !TextUtils.isEmpty(adUnitId);
            final int requestGeneration = generation;
            post(new Runnable() {
                @Override
                public void run() {
                    if (requestGeneration != generation) {
                        return;
                    }
                    if (fills) {
                        loaded = true;
                    }
                    RewardedVideoAdListener current = listener;
                    if (current == null) {
                        return;
                    }
                    if (fills) {
                        current.onRewardedVideoAdLoaded();
                    } else {
                        current.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                    }
                }
            });
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdOpened();
                    }
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoStarted();
                    }
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoCompleted();
                    }
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewarded(new RewardItem() {
                        });
                    }
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdClosed();
                    }
                }
            });
        }

        @Override
        public void destroy() {
            generation++;
            loaded = false;
            listener = null;
        }

        private static void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
