/*
 * Runnable, posted by VideoAd.loadAdcolony, that logs and then starts an AdColony video load.
 */
package com.seltenix.advertisement;

import com.seltenix.frame.utils.Log;

final class AdcolonyLoadTask implements Runnable {
    @Override
    public void run() {
        Log.i(VideoAd.TAG, "loadAdcolony start");

        AdcolonyAd.loadAdcolonyVideo();
    }
}
