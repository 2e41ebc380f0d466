/*
 * Checks the static Protocol helper once the game's activity has started. It covers which online
 * values end up in its key fields and how isOpen decides a switch from an online value or a string
 * resource. It also covers how the weighted full-screen list reorders itself as shows are counted,
 * and how isAllowAd and isOnForeground follow the shadowed network and process state. Each test
 * puts the shared static state back first, then sets online values before startGame, whose
 * activity's onCreate runs Protocol.init.
 */
package com.seltenix.advertisement;

import static com.seltenix.example.TestSupport.online;
import static com.seltenix.example.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seltenix.example.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    /**
     * Protocol's fields are static and online values live in system properties, so without this
     * reset both would carry over from the previous test.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void initReadsKeysAndSwitchesFromOnlineValuesThenStringResources() {
        // Key, value pairs: the test expects "1" and "app-7" to count as open and "0", "false" or
        // an unset key as closed.
        online("admob_fullscreen_id", "admob-1", "on", "1", "id", "app-7", "zero", "0", "no", "false");
        startGame();
        // admob_fullscreen_id is expected in sAdmobAppKey; with no unity_game_id set, sUnityGameId
        // is expected to be empty rather than null.
        assertEquals("admob-1", Protocol.sAdmobAppKey);
        assertEquals("", Protocol.sUnityGameId);
        assertNotNull(Protocol.sAdRequest);
        // isOpen takes the online key first and a string resource name second.
        assertTrue(Protocol.isOpen("on", "unset") && Protocol.isOpen("id", "unset"));
        assertFalse(Protocol.isOpen("zero", "unset") || Protocol.isOpen("no", "unset") || Protocol.isOpen("unset", "unset"));
        // adpush_dialog_button1 is a string resource of the app: the fallback when no online value is set
        assertTrue(Protocol.isOpen("unset", "adpush_dialog_button1"));
        // An online "0" is expected to win over a resource that would otherwise open the switch.
        assertFalse(Protocol.isOpen("zero", "adpush_dialog_button1"));
    }

    @Test
    public void weightListsSortByShowsPerWeightThenByWeight() {
        // Entries with no colon, a non-number weight or weight 0 are expected to be dropped,
        // leaving only Unity3d:3 and Admob:1.
        online("fullscreen_ad_weight", "Admob:1,Unity3d:3,Vungle:0,Bad,Facebook:x", "video_ad_weight", "AdColony:2");
        startGame();
        // No shows yet, so both stand at 0 shows per weight; the tie goes to the higher weight,
        // Unity3d.
        assertEquals(List.of("Unity3d", "Admob"), names(Protocol.getSortFullAdList()));
        assertEquals(List.of("AdColony"), names(Protocol.getSortVedioAdList()));
        // Unity3d now stands at 1/3 against Admob's 0/1, so Admob, the lower ratio, comes first.
        Protocol.getSortFullAdList().get(0).addShowCount();
        assertEquals(List.of("Admob", "Unity3d"), names(Protocol.getSortFullAdList()));
        // Admob now stands at 1/1 against Unity3d's 1/3, so Unity3d leads again.
        Protocol.getSortFullAdList().get(0).addShowCount();
        assertEquals(List.of("Unity3d", "Admob"), names(Protocol.getSortFullAdList()));
        // Unity3d is still first at 2/3, so this and the next call take it to 3/3.
        Protocol.getSortFullAdList().get(0).addShowCount();
        Protocol.getSortFullAdList().get(0).addShowCount();
        // 3 of 3 and 1 of 1 shows: a tie, the higher weight first
        assertEquals(List.of("Unity3d", "Admob"), names(Protocol.getSortFullAdList()));
    }

    @Test
    public void allowAdFollowsTheNetworkAndForegroundTheProcess() {
        // With Robolectric's default network and process list, both checks are expected to pass.
        startGame();
        assertTrue(Protocol.isAllowAd() && Protocol.isOnForeground());
        Context app = Protocol.sActivity.getApplicationContext();
        // A disconnected Wi-Fi network as the active one must be enough to stop ads.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Protocol.isAllowAd());
        // Only this package's process is listed, at cached importance, so the app is expected to
        // read as being in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        assertFalse(Protocol.isOnForeground());
    }

    /**
     * Keeps the list's order, so the assertions check the sort itself.
     */
    private static List<String> names(List<AdInfo> list) {
        List<String> names = new ArrayList<>();
        list.forEach(info -> names.add(info.getName()));
        return names;
    }
}
