/*
 * Runnable that VideoAd.loadAdmob posts to the UI thread. When the shared Admob rewarded-video
 * object exists, an ad that is already loaded only sets VideoAd.sAdmobHasReady. Otherwise it
 * requests a new ad with Protocol's shared request, or a default one when that is null, and
 * attaches VideoAd's listener.
 */
package com.seltenix.advertisement;

import com.google.android.gms.ads.AdRequest;
import com.seltenix.frame.utils.Log;

final class AdmobLoadTask implements Runnable {
    @Override
    public void run() {
        Log.i(VideoAd.TAG, "loadAdmob start");
        if (VideoAd.admobVideoAd != null) {
            if (VideoAd.admobVideoAd.isLoaded())
            {
                VideoAd.sAdmobHasReady = true;
            }
            else
            {
                if (Protocol.sVideoAdRequest != null) {
                    VideoAd.admobVideoAd.loadAd(Protocol.sAdmobVideoUnitId, Protocol.sVideoAdRequest);
                } else {
                    VideoAd.admobVideoAd.loadAd(Protocol.sAdmobVideoUnitId, new AdRequest.Builder().build());
                }
                VideoAd.admobVideoAd.setRewardedVideoAdListener(VideoAd.pAdmobVideoAdListener);
            }

        }

    }
}
