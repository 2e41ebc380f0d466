/*
 * Shows how a game uses the library. Its activity calls Protocol.init and then both ad classes'
 * onCreate. The test sets the online values and meta-data a game would give and starts that
 * activity. It then initialises and loads both ad types, lets two minutes pass on the main looper,
 * and shows one of each. It prints readiness and every event the game received, and asserts
 * nothing.
 */
package com.seltenix.example;

import android.os.Bundle;

import com.seltenix.advertisement.FullscreenAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.advertisement.VideoAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: a game's part and no more. Run it with `mvn -q test -Dtest=ExampleGame`; it prints
 * every event that reached the game, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /** The game's activity: starts the library in its onCreate. */
    public static class GameActivity extends Cocos2dxActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Protocol.init comes before the two onCreate calls, which VideoAdTest relies on to
            // replay Init and Load after re-creation.
            Protocol.init(this);
            FullscreenAd.onCreate();
            VideoAd.onCreate();
        }
    }

    @Test
    public void play() throws Exception {
        // Puts back any state left by tests run before this one in the same JVM.
        TestSupport.reset();
        TestSupport.online(
                "admob_fullscreen_id", "ca-app-pub-example/1",
                "admob_video_id", "ca-app-pub-example/2",
                "enable_admob_interstitial_ad", "1",
                "enable_Admob_video_ad", "1",
                "applovin_app_key", "applovin-key",
                "applovin_fullscreen_zoneid", "fullscreen-zone",
                "applovin_video_zoneid", "video-zone",
                "enable_applovin_fullscreen_ad", "1",
                "enable_Applovin_video_ad", "1",
                "adcolony_app_id", "app-adcolony",
                "ad_fullscreen_interval", "30");
        TestSupport.metaData(
                "adcolony_video_id", "vz-video",
                "adcolony_fullscreen_id", "vz-fullscreen");
        TestSupport.startGame();

        FullscreenAd.Init();
        VideoAd.Init();
        FullscreenAd.Load();
        VideoAd.Load();
        // 120 s covers the 50 s and 100 s loads seen in VideoAdTest.
        TestSupport.idle(120);
        System.out.println("FullscreenAd.IsReady: " + FullscreenAd.IsReady());
        System.out.println("VideoAd.isVideoReady: " + VideoAd.isVideoReady());

        FullscreenAd.Show();
        // Each show gets one second for its callbacks before the next one starts.
        TestSupport.idle(1);
        VideoAd.ShowVideo();
        TestSupport.idle(1);

        for (String event : TestSupport.events()) {
            System.out.println("event: " + event);
        }
    }
}
