/*
 * Robolectric tests that drive FullscreenAd end to end. Each test first sets online parameters and
 * manifest meta-data, then starts the game activity, calls Init and Load, and advances time with
 * idle, counted in seconds. Assertions compare the events sent to the game, such as
 * "onFullscreenAdReceive admob", with counts of analytics log lines. The helpers below turn
 * networks on, build expected event lists and switch the network or foreground state.
 */
package com.seltenix.advertisement;

import static com.seltenix.example.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.seltenix.tenjin.R;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.seltenix.advertisement") // so that its System.currentTimeMillis follows idle()
public class FullscreenAdTest {
    /**
     * The online key/value pairs each network needs before it is set up: an enable switch plus its
     * ids. Adcolony has no switch, only an app id.
     */
    static final Map<String, String[]> NET = Map.of(
            "admob", new String[] {"enable_admob_interstitial_ad", "1", "admob_fullscreen_id", "a"},
            "unity", new String[] {"enable_UnityAd_interstitial_ad", "1", "unity_game_id", "g"},
            "facebook", new String[] {"enable_facebook_fullscreen_ad", "1", "facebook_fullscreen_id", "f"},
            "appLovin", new String[] {"enable_applovin_fullscreen_ad", "1", "applovin_app_key", "k", "applovin_fullscreen_zoneid", "z"},
            "chartboost", new String[] {"enable_chartboost_fullscreen_ad", "1", "chartboost_app_id", "c", "chartboost_app_signature", "s"},
            "ironsource", new String[] {"enable_ironSource_interstitial_ad", "1", "ironsource_app_key", "i"},
            "vungle", new String[] {"enable_VungleAd_interstitial_ad", "1", "Vungle_app_id", "v"},
            "Adcolony", new String[] {"adcolony_app_id", "c"});
    /**
     * The order in which Show walks the networks without weights, as showFollowsFixedOrder
     * asserts.
     */
    static final String[] ALL = {"admob", "unity", "facebook", "appLovin", "chartboost", "ironsource", "vungle", "Adcolony"};

    @Before
    public void setUp() throws Exception {
        reset();
        // Both fullscreen ids live in meta-data. A later metaData call replaces this whole set,
        // which is how some tests remove an id.
        metaData("adcolony_fullscreen_id", "fz", "Vungle_fullscreen_placementID_id", "fz");
    }

    static void on(String... nets) {
        for (String n : nets) online(NET.get(n));
    }

    /**
     * Online values are set before startGame because the activity's start reads them through
     * Protocol.init.
     */
    static void start(String... nets) {
        on(nets);
        startGame();
        FullscreenAd.Init();
        FullscreenAd.Load();
    }

    static List<String> ev(String prefix) {
        return events().stream().filter(e -> e.startsWith(prefix)).toList();
    }

    /**
     * Builds the expected list; for example, ev("onFullscreenAdOpen", "admob", "unity") gives
     * ["onFullscreenAdOpen admob", "onFullscreenAdOpen unity"].
     */
    static List<String> ev(String prefix, String... nets) {
        return java.util.Arrays.stream(nets).map(n -> prefix + " " + n).toList();
    }

    /**
     * Counts analytics events by their log lines. The id must be followed by a space, so an id
     * that is a prefix of another is not counted with it.
     */
    static long um(String id) {
        return ShadowLog.getLogsForTag("UMMobclickController").stream().filter(i -> i.msg.startsWith(id + " ")).count();
    }

    /**
     * Runs only the next queued main-looper task, which lets a test stop between an ad's open and
     * its close.
     */
    static void runOne() {
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Replaces the process list with a single entry for this app at the given importance, which
     * Protocol.isOnForeground reads.
     */
    static void foreground(int importance) {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        p.importance = importance;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(List.of(p));
    }

    /**
     * Makes the call, lets secs pass, then checks the running total of opens, so each step shows
     * whether that call opened an ad.
     */
    static void step(Runnable call, long secs, int opens) {
        call.run();
        idle(secs);
        assertEquals(opens, ev("onFullscreenAdOpen").size());
    }

    /** Failures reported 45 s apart, four at most; then no load until Show, after which the mended id fills. */
    static void capped(String failEvent, long first, Runnable mend, String receive) {
        idle(first);
        assertEquals(1, um(failEvent));
        // At 44 s after the first failure the count is still one, so the retry waits the full 45
        // s.
        idle(44);
        assertEquals(1, um(failEvent));
        idle(1);
        assertEquals(2, um(failEvent));
        // 400 s would fit several more retries at 45 s each, yet the count stops at four.
        idle(400);
        assertEquals(4, um(failEvent));
        mend.run();
        // The id is valid now, but with the retries used up nothing loads on its own.
        idle(400);
        assertFalse(events().contains(receive));
        FullscreenAd.Show();
        idle(46);
        assertTrue(events().contains(receive));
    }

    @Test
    public void initLoadShowReloadsAfterClose() {
        // Within 2 s admob fills. After Show it opens and closes, and the close brings the reload
        // seen last.
        start("admob");
        idle(2);
        assertTrue(FullscreenAd.IsReady());
        FullscreenAd.Show();
        idle(1);
        assertEquals(List.of("onFullscreenAdReceive admob", "onFullscreenAdOpen admob",
                "onFullscreenAdClose admob", "onFullscreenAdReceive admob"), events());
    }

    @Test
    public void initSetsUpOnlyTurnedOnNetworks() {
        // "0" and "false" switch Admob and Unity off even though their ids are set. AppLovin gets
        // ids but no enable key, so it stays off too.
        online("admob_fullscreen_id", "a", "enable_admob_interstitial_ad", "0", "unity_game_id", "g",
                "enable_UnityAd_interstitial_ad", "false", "applovin_app_key", "k", "applovin_fullscreen_zoneid", "z");
        start("facebook", "chartboost", "ironsource", "Adcolony");
        idle(50);
        // The first open goes to facebook, the first ready network in the fixed order among those
        // turned on.
        FullscreenAd.Show();
        idle(1);
        assertEquals(List.of("onFullscreenAdReceive facebook", "onFullscreenAdReceive chartboost",
                "onFullscreenAdReceive ironsource", "onFullscreenAdReceive Adcolony", "onFullscreenAdOpen facebook",
                "onFullscreenAdClose facebook", "onFullscreenAdReceive facebook"), events());
    }

    @Test
    public void loadWaitsForNetworkAndForeground() {
        // Saved so the same network can be restored after the offline stretch.
        NetworkInfo net = cm().getActiveNetworkInfo();
        shadowOf(cm()).setActiveNetworkInfo(null);
        start("admob");
        idle(30);
        shadowOf(cm()).setActiveNetworkInfo(net);
        foreground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        idle(15); // the poll at 45 s finds the app in the background
        foreground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        idle(15);
        // Still nothing at 60 s, although the network has been back since 30 s and the foreground
        // since 45 s.
        assertEquals(List.of(), events());
        idle(1);
        assertEquals(List.of("onFullscreenAdReceive admob"), events());
    }

    @Test
    public void showFollowsFixedOrder() {
        start(ALL);
        idle(45);
        assertFalse(Unity3dAd.isUnityFullscreenHasReady()); // Unity is polled once, 45 s after the load
        idle(5);
        assertTrue(Unity3dAd.isUnityFullscreenHasReady());
        // Every network except Unity reports a receive, in the fixed order.
        assertEquals(ev("onFullscreenAdReceive", "admob", "facebook", "appLovin", "chartboost", "ironsource",
                "vungle", "Adcolony"), ev("onFullscreenAdReceive"));
        // Eight Shows in a row open each network once, in ALL's order.
        for (int i = 0; i < ALL.length; i++) FullscreenAd.Show();
        idle(1);
        assertEquals(ev("onFullscreenAdOpen", ALL), ev("onFullscreenAdOpen"));
        assertEquals(ev("onFullscreenAdClose", ALL), ev("onFullscreenAdClose"));
        List<String> e = events(); // each close reloads its own network, once
        // After the last close, the reloads arrive as unity, chartboost, admob, facebook, appLovin
        // and ironsource.
        assertEquals(ev("onFullscreenAdReceive", "unity", "chartboost", "admob", "facebook", "appLovin", "ironsource"),
                e.subList(e.indexOf("onFullscreenAdClose Adcolony") + 1, e.size()));
    }

    @Test
    public void showFollowsWeights() {
        // Facebook heads the list but is not started, and Unity is started but not listed; neither
        // ever opens.
        online("use_weight_arithmetic", "1", "fullscreen_ad_weight", "Facebook:9,Admob:1,Applovin:3");
        start("unity", "admob", "appLovin");
        idle(2);
        // A network comes earlier while its shows divided by weight is lower, and ties go to the
        // higher weight. From 0 shows each, appLovin (weight 3) goes first. With appLovin at 1
        // show, admob wins (0 < 1/3). At 1 each, appLovin's 1/3 beats admob's 1. At 3 and 1, both
        // are 1, so weight 3 wins. At 4 and 1, admob's 1 beats 4/3.
        for (int i = 0; i < 6; i++) step(FullscreenAd::Show, 1, i + 1);
        assertEquals(ev("onFullscreenAdOpen", "appLovin", "admob", "appLovin", "appLovin", "appLovin", "admob"),
                ev("onFullscreenAdOpen"));
    }

    @Test
    public void adpushWhenNothingReadyAndNothingForEmptyWeightList() {
        online("adpush_url", "http://example.com/game");
        var game = startGame();
        FullscreenAd.Init();
        // No network is on, so Show falls back to the adpush dialog.
        FullscreenAd.Show();
        idle(1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Open starts a VIEW intent for the URL and dismisses the dialog.
        d.findViewById(R.id.openBtn).performClick();
        Intent i = shadowOf(game).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_VIEW, "http://example.com/game"), List.of(i.getAction(), i.getDataString()));
        assertFalse(d.isShowing());
        FullscreenAd.Show();
        idle(1);
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertTrue(d2.isShowing());
        d2.findViewById(R.id.closeBtn).performClick();
        assertFalse(d2.isShowing());
        // Close starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
        online("use_weight_arithmetic", "1"); // its weight list, read at start, is empty
        FullscreenAd.Show();
        idle(1);
        // No new dialog appears: with weights on and an empty list, Show does not reach the adpush
        // fallback.
        assertSame(d2, ShadowDialog.getLatestDialog());
    }

    @Test
    public void intervalHoldsShowButNotForcedShow() {
        online("ad_fullscreen_interval", "30");
        start("admob");
        idle(31); // the fake clock starts near 0, so a first Show waits for the interval too
        // The first Show opens at 31 s; the Show at 41 s, 10 s later, is held.
        step(FullscreenAd::Show, 10, 1);
        step(FullscreenAd::Show, 1, 1);
        // At 42 s ForcedShow opens even though the interval has not passed.
        step(FullscreenAd::ForcedShow, 20, 2);
        step(FullscreenAd::Show, 1, 3); // 31 s after the first: ForcedShow did not restart the wait
        step(() -> FullscreenAd.SetInterval(5), 3, 3);
        // At 66 s, 4 s after the open at 62 s, the new 5 s interval still holds Show. At 68 s, 6 s
        // have passed and it opens.
        step(FullscreenAd::Show, 2, 3);
        step(FullscreenAd::Show, 1, 4);
    }

    @Test
    public void failedLoadRetriesFourTimesThenWaitsForShow() {
        on("appLovin");
        // An empty zone id makes every AppLovin load fail.
        online("applovin_fullscreen_zoneid", "");
        start();
        // The mend sets the Protocol field directly, because the online value was already read at
        // init.
        capped("Applovin_FullScreenAd_OnAdFailedToLoad", 1, () -> Protocol.sAppLovin_fullscreen_zoneid = "z",
                "onFullscreenAdReceive appLovin");
    }

    @Test
    public void destroyDropsAdsAndOnCreateReplaysAndShowsAgain() {
        start("admob", "unity", "appLovin", "chartboost");
        idle(2);
        FullscreenAd.Destroy();
        assertFalse(FullscreenAd.IsReady());
        // Making the activity again replays the loads: admob, appLovin and chartboost report a
        // second receive, and no ad opens.
        startGame(); // the activity is made again
        idle(2);
        List<String> received = ev("onFullscreenAdReceive", "admob", "appLovin", "chartboost");
        assertEquals(List.of(received, received).stream().flatMap(List::stream).toList(), ev("onFullscreenAdReceive"));
        assertEquals(List.of(), ev("onFullscreenAdOpen"));
        FullscreenAd.Show();
        runOne();
        runOne(); // Admob opened, not yet closed
        // Recreating the activity while admob is open is followed by a second open, from unity,
        // without another Show.
        startGame();
        idle(2);
        assertEquals(ev("onFullscreenAdOpen", "admob", "unity"), ev("onFullscreenAdOpen"));
    }

    @Test
    public void adcolonyNoFillRetriesFourTimesThenWaitsForShow() {
        // This replaces setUp's meta-data, so only the video zone is set and every AdColony
        // fullscreen request fails.
        metaData("adcolony_video_id", "vz");
        start("Adcolony");
        capped("A_AdcolonyAd_FullScreenAd_onError", 46,
                () -> metaData("adcolony_video_id", "vz", "adcolony_fullscreen_id", "fz"), "onFullscreenAdReceive Adcolony");
    }

    @Test
    public void unityInitErrorsRetryFourTimesThenWaitForShow() {
        online("enable_UnityAd_interstitial_ad", "1"); // no game id: every init fails
        startGame();
        for (int i = 0; i < 5; i++) {
            FullscreenAd.Init();
            FullscreenAd.IsReady(); // makes the interstitial placement the current one when the init error comes
            idle(1);
        }
        // Five failed inits leave the counter at 4, its cap.
        assertEquals(4, Unity3dAd.getLoadingfailNum());
        FullscreenAd.Show();
        // Show resets the counter.
        assertEquals(0, Unity3dAd.getLoadingfailNum());
    }

    @Test
    public void vungleLoadErrorCapAndReinitOnCode9() throws Exception {
        metaData("Vungle_placementID_id", "vv");
        online("enable_VungleAd_interstitial_ad", "1");
        startGame();
        FullscreenAd.Init();
        idle(1);
        // The app id arrives only after Init, so Vungle is not initialised yet.
        online("Vungle_app_id", "v");
        // The load callback is private, so the test fetches it by reflection and reports errors to
        // it directly.
        Field f = VungleAd.class.getDeclaredField("vungleLoadAdCallback");
        f.setAccessible(true);
        LoadAdCallback cb = (LoadAdCallback) f.get(null);
        // Error code 2 does not start Vungle.
        cb.onError("x", new VungleException(2));
        idle(1);
        assertFalse(Vungle.isInitialized());
        // Error code 9 starts it again, now that the app id is set.
        cb.onError("x", new VungleException(9));
        idle(1);
        assertTrue(Vungle.isInitialized());
        FullscreenAd.Load();
        capped("A_Vungle_FullScreenAd_onAdLoadError", 46, () -> metaData("Vungle_placementID_id", "vv",
                "Vungle_fullscreen_placementID_id", "fz"), "onFullscreenAdReceive vungle");
    }

    @Test
    public void interstitialLeavesRewardedVideoReady() {
        metaData("adcolony_fullscreen_id", "fz", "adcolony_video_id", "av", "Vungle_fullscreen_placementID_id", "fz",
                "Vungle_placementID_id", "vv");
        // With only Vungle weighted, Show picks Vungle.
        online("use_weight_arithmetic", "1", "fullscreen_ad_weight", "Vungle:1");
        start("vungle", "Adcolony");
        VideoAd.Init();
        VideoAd.Load();
        // 110 s lets both video ads become ready before any interstitial is shown.
        idle(110);
        assertTrue(VungleAd.isVungleVideoHasReady() && AdcolonyAd.isAdcolonyVideoHasReady());
        FullscreenAd.Show(); // Vungle by weight
        FullscreenAd.ForcedShow(); // then AdColony
        idle(1);
        assertEquals(ev("onFullscreenAdOpen", "vungle", "Adcolony"), ev("onFullscreenAdOpen"));
        // Showing the interstitials leaves each network's video ready flag as it was.
        assertTrue(VungleAd.isVungleVideoHasReady());
        assertTrue(AdcolonyAd.isAdcolonyVideoHasReady());
    }
}
