/*
 * Drives VideoAd end to end through the game's activity and reads each ShowVideo back from the
 * events the game received. Online values choose which networks start, and the main looper's clock
 * is moved on so their loads finish. The arrays hold the online values that turn each network on,
 * start makes the calls a game makes, memory shrinks free memory, and shows condenses each show
 * into the network that played and rewarded or into its raw events. Tests cover the fixed and
 * weighted order, low-memory skips, the interstitial fallback, Destroy with re-creation, and
 * single-network paths.
 */
package com.seltenix.advertisement;

import static com.seltenix.example.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adcolony.sdk.AdColonyInterstitial;

import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.ApplicationInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    /**
     * Key, value pairs for online(), one network per array; OTHERS turns IronSource on and only
     * gives ids for Vungle and AdColony.
     */
    static final String[] ADMOB = {"admob_video_id", "v", "enable_Admob_video_ad", "1"},
            UNITY = {"unity_game_id", "g", "enable_UnityAd_video_ad", "1"},
            APPLOVIN = {"applovin_app_key", "k", "applovin_video_zoneid", "z", "enable_Applovin_video_ad", "1"},
            CHARTBOOST = {"chartboost_app_id", "c", "chartboost_app_signature", "s", "enable_chartboost_video_ad", "1"},
            OTHERS = {"ironsource_app_key", "i", "enable_IronSource_video_ad", "1", "Vungle_app_id", "vg", "adcolony_app_id", "ac"};

    @Before
    public void setUp() throws Exception {
        reset();
        // The AdColony and Vungle video ids come from manifest meta-data rather than online
        // values, so every test sets them.
        metaData("adcolony_video_id", "av", "Vungle_placementID_id", "vp");
    }

    static void all() {
        // Sets the online values of every network in one go.
        for (String[] n : new String[][] {ADMOB, UNITY, APPLOVIN, CHARTBOOST, OTHERS}) online(n);
    }

    /** The game starts with these online values, calls Init and Load and waits 100 s. */
    static void start(String... values) {
        online(values);
        startGame();
        VideoAd.Init();
        VideoAd.Load();
        idle(100);
    }

    static void memory(long mb) {
        ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes: memory(100) gives 104,857,600.
        m.availMem = mb << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(m);
    }

    static List<String> since(int from) {
        // events() rebuilds the list from the log on each call; cutting it at an index taken
        // before an action leaves only what that action caused.
        return events().subList(from, events().size());
    }

    /** n ShowVideo calls; each gives the network whose video was shown and rewarded, else the events it sent. */
    static List<String> shows(int n) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Size taken before the call so that only this show's events are judged.
            int from = events().size();
            VideoAd.ShowVideo();
            // One second lets the posted display and reward callbacks run.
            idle(1);
            List<String> e = since(from);
            // substring(19) drops the 19-character "onVideoAdDisplayed " prefix, so
            // "onVideoAdDisplayed unity" gives "unity"; a show with no onVideoCompleted is kept as
            // its event list.
            shown.add(!e.isEmpty() && e.get(0).startsWith("onVideoAdDisplayed ") && e.contains("onVideoCompleted")
                    ? e.get(0).substring(19) : e.toString());
        }
        return shown;
    }

    @Test
    public void initLoadShowAndCommands() {
        all();
        startGame();
        // Nothing can be ready before Init and Load.
        assertFalse(VideoAd.isVideoReady());
        VideoAd.Init();
        // The command is expected to reach the game's log under the tag checked on the next line.
        ApplicationInfo.onCommonComand("pause");
        assertTrue(ShadowLog.getLogsForTag("测试").stream().anyMatch(l -> l.msg.equals("可以调用到么:pause")));
        VideoAd.Load();
        // Loads take 50 s: at 49 s no event has arrived, and at 50 s four networks report in this
        // order.
        idle(49);
        assertEquals(List.of(), events());
        idle(1);
        assertEquals(List.of("onVideoAdReceive admob", "onVideoAdReceive appLovin", "onVideoAdReceive chartboost",
                "onVideoAdReceive vungle"), events());
        // AdColony fills only after another 50 s, as the fifth event.
        idle(50);
        assertEquals("onVideoAdReceive Adcolony", events().get(4));
        assertTrue(Unity3dAd.isUnityVideoHasReady() && VideoAd.isVideoReady());
        // With everything ready, the first show is expected to go to AppLovin.
        assertEquals(List.of("appLovin"), shows(1));
    }

    @Test
    public void fixedOrderSkipsLowMemoryNetworksSilently() {
        all();
        start();
        // Each shown network is not ready again within the 1 s that shows waits, so the second
        // show moves on to Unity.
        assertEquals(List.of("appLovin", "unity"), shows(2));
        memory(100); // Unity, Chartboost and Vungle skipped without an event
        // At 100 MB IronSource and AdColony still play; the third show finds nothing able to play
        // and sends no event at all.
        assertEquals(List.of("ironsource", "Adcolony", "[]"), shows(3));
    }

    @Test
    public void weightsPickTheNetwork() {
        all();
        // All networks are on, but only those named in video_ad_weight are expected to be picked.
        start("use_weight_arithmetic", "1", "video_ad_weight", "Admob:3,Chartboost:2,Vungle:1");
        // Admob, not reloaded yet, is passed over at the 4th show
        assertEquals(List.of("admob", "chartboost", "vungle", "chartboost"), shows(4));
    }

    @Test
    public void weightsOnLowMemorySendFailEvent() {
        online(APPLOVIN);
        // Vungle weighs 2 against AppLovin's 1, so Vungle is tried first.
        start("Vungle_app_id", "vg", "use_weight_arithmetic", "1", "video_ad_weight", "Vungle:2,Applovin:1");
        memory(150); // Vungle skipped
        assertEquals(List.of("appLovin"), shows(1));
        // 100 s lets AppLovin load again after its show.
        idle(100);
        memory(100); // AppLovin, ready again, skipped too
        assertEquals(List.of("[OnShowVideoFailByLowMemorry]"), shows(1));
        // AppLovin plays at 101 MB but not at 100 MB.
        memory(101);
        assertEquals(List.of("appLovin"), shows(1));
    }

    @Test
    public void noVideoForcesReadyInterstitial() {
        online("admob_fullscreen_id", "f", "enable_admob_interstitial_ad", "1");
        startGame();
        FullscreenAd.Init();
        FullscreenAd.Load();
        VideoAd.Init();
        idle(10);
        // With no video network set up, a ready Admob interstitial is expected to make
        // isVideoReady true.
        assertTrue(VideoAd.isVideoReady());
        // The reward comes first, then the interstitial opens, closes and loads again.
        String forced = "[onVideoCompleted, onFullscreenAdOpen admob, onFullscreenAdClose admob, onFullscreenAdReceive admob]";
        assertEquals(List.of(forced), shows(1));
        // The same fallback is expected in weighted mode.
        online("use_weight_arithmetic", "1");
        assertEquals(List.of(forced), shows(1));
    }

    @Test
    public void nothingReadyShowsNothing() {
        // AppLovin without zone never fills; Admob without id, Chartboost without signature and Unity off stay off
        online("applovin_app_key", "k", "enable_Applovin_video_ad", "1", "enable_Admob_video_ad", "1",
                "chartboost_app_id", "c", "enable_chartboost_video_ad", "1", "unity_game_id", "g", "enable_UnityAd_video_ad", "0");
        startGame();
        // Before Init, ShowVideo is expected to do nothing.
        assertEquals(List.of("[]"), shows(1));
        VideoAd.Init();
        VideoAd.Load();
        idle(100);
        assertNull(VideoAd.admobVideoAd);
        assertFalse(ChartBoostAd.isChartboostVideoStart() || Unity3dAd.isUnityVideoStart() || VideoAd.isVideoReady());
        assertEquals(List.of("[]"), shows(1));
        // No load or show event of any kind reached the game.
        assertEquals(List.of(), events());
    }

    @Test
    public void destroyThenOnCreateReplays() {
        for (String[] n : new String[][] {ADMOB, UNITY, APPLOVIN, CHARTBOOST}) online(n);
        start("use_weight_arithmetic", "1", "video_ad_weight", "Admob:2,Unity3d:1");
        // After Destroy nothing is ready, and no load event arrives for 100 s.
        VideoAd.Destroy();
        assertFalse(VideoAd.isVideoReady());
        int from = events().size();
        assertEquals(List.of("[]"), shows(1));
        idle(100);
        assertEquals(from, events().size());
        startGame(); // recreated: onCreate replays Init and Load, shows nothing as no video was shown
        idle(50);
        // Only the Admob, AppLovin and Chartboost loads report in the first 50 s after
        // re-creation.
        assertEquals(List.of("onVideoAdReceive admob", "onVideoAdReceive appLovin", "onVideoAdReceive chartboost"), since(from));
        // Weights Admob 2, Unity3d 1 pick Admob first.
        assertEquals(List.of("admob"), shows(1));
        from = events().size();
        startGame(); // a video was shown and one is ready: shown at once
        idle(1);
        // The next pick, Unity, is displayed within a second of re-creation without any ShowVideo
        // call.
        assertEquals("onVideoAdDisplayed unity", events().get(from));
    }

    @Test
    public void unityPollsTheLoadedPlacementWhileTheOtherShows() {
        online(UNITY);
        startGame();
        // Unity is set up directly here, without VideoAd.
        Unity3dAd.init(Protocol.sActivity);
        Handler main = new Handler(Looper.getMainLooper());
        // The fullscreen placement is showing at 50 s, when the video load is checked, yet the
        // video must still report ready.
        main.postDelayed(Unity3dAd::showUnityFullscreen, 50_000); // showing when the video poll runs
        Unity3dAd.loadUnityVideo();
        idle(50);
        assertTrue(Unity3dAd.isUnityVideoHasReady());
        // Mirror case: the video shows at 45 s, while the fullscreen placement's load is checked.
        main.postDelayed(Unity3dAd::showUnityVideo, 45_000);
        Unity3dAd.loadUnityFullscreen();
        idle(45);
        assertTrue(Unity3dAd.isUnityFullscreenHasReady());
    }

    @Test
    public void adcolonyCompletesOnceAndReplacesAnExpiringVideo() throws Exception {
        start("adcolony_app_id", "ac");
        // Called directly, one show is expected to give exactly one completion between display and
        // hide.
        AdcolonyAd.showAdcolonyVideo();
        idle(1);
        assertEquals(List.of("onVideoAdReceive Adcolony", "onVideoAdDisplayed Adcolony", "onVideoCompleted",
                "onVideoAdHidden Adcolony"), events());
        idle(50);
        // The held interstitial is private, so it is read by reflection to fire its expiring
        // callback.
        Field held = AdcolonyAd.class.getDeclaredField("myRewardAd");
        held.setAccessible(true);
        AdcolonyAd.listener.onExpiring((AdColonyInterstitial) held.get(null));
        // Expiry is expected to drop readiness at once.
        assertFalse(AdcolonyAd.isAdcolonyVideoHasReady());
        idle(50);
        // Three fills in all: after the first load, after the show, and one replacing the expired
        // ad.
        assertEquals(3, events().stream().filter("onVideoAdReceive Adcolony"::equals).count());
    }

    @Test
    public void setSoundEnbleMutesAdmob() throws Exception {
        // Read by reflection: passing true is expected to set MobileAds' appMuted, and false to
        // clear it.
        Field muted = MobileAds.class.getDeclaredField("appMuted");
        muted.setAccessible(true);
        VideoAd.setSoundEnble(true);
        assertTrue(muted.getBoolean(null));
        VideoAd.setSoundEnble(false);
        assertFalse(muted.getBoolean(null));
    }
}
