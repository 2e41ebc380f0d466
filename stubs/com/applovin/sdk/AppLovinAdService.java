// Stand-in for the AppLovin SDK (not the real SDK): a load for a non-empty zone id receives a new
// ad at once; an empty or null zone id fails with code 3. Callbacks go to the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class AppLovinAdService {
    private static final int ERROR_CODE_NO_FILL = 3;

    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(String zoneId, final AppLovinAdLoadListener listener) {
        final boolean fills = !TextUtils.isEmpty(zoneId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fills) {
                    listener.adReceived(new AppLovinAd() {
                    });
                } else {
                    listener.failedToReceiveAd(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
