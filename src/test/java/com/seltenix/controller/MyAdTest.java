/*
 * Tests the custom video ad path. VideoAd.Load downloads the urls in the my_ad_urls online value
 * into external storage and keeps the finished ones in shared preferences under "urls".
 * ShowMyCustomAdVideoAd then starts MyAdActivity playing the file. setUp starts a fresh local HTTP
 * server per test that counts every request and serves a full 5-byte file, a file cut short, or a
 * 404. load waits for the download threads before the assertions read what they left behind.
 */
package com.seltenix.controller;

import static com.seltenix.example.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.seltenix.MyAdActivity;
import com.seltenix.advertisement.VideoAd;
import com.seltenix.util.SharePreferenceTools;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAdTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Requests arrive on the server's threads, hence an atomic counter.
     */
    final AtomicInteger hits = new AtomicInteger();
    HttpServer server;
    String clip, failing;

    @Before
    public void setUp() throws Exception {
        reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 picks a free port, which is read back below to build the urls.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            hits.incrementAndGet();
            String path = x.getRequestURI().getPath();
            boolean ok = path.equals("/clip.mp4"), cut = path.equals("/cut.mp4");
            // The cut file declares 100 bytes but only 5 are written, so its download ends short;
            // -1 sends the 404 with no body.
            x.sendResponseHeaders(ok || cut ? 200 : 404, ok ? 5 : cut ? 100 : -1); // cut: 5 of 100 bytes sent
            if (ok || cut) x.getResponseBody().write("video".getBytes());
            x.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        clip = base + "clip.mp4";
        // Two failing urls in one comma-separated value: one missing, one truncated.
        failing = base + "gone.mp4," + base + "cut.mp4";
    }

    @After
    public void tearDown() {
        // Stops at once so the next test starts with a new server.
        server.stop(0);
    }

    /** Load as the game calls it, then waits (bounded) for the downloads it started. */
    static void load() throws InterruptedException {
        VideoAd.Load();
        idle(50);
        awaitDownloads();
    }

    /**
     * Joins every live thread whose class is nested in MyAdView, for at most 10 s each, so a hung
     * download fails the test instead of blocking it.
     */
    static void awaitDownloads() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getEnclosingClass() == MyAdView.class) t.join(10_000);
        }
    }

    List<String> remembered() {
        return new SharePreferenceTools(app).getModels("urls");
    }

    @Test
    public void loadAndShowCustomAd() throws Exception {
        online("my_ad_urls", clip);
        startGame();
        VideoAd.Init();
        assertFalse(VideoAd.isMyCustomAdVideoReady());
        // Before any load, showing must start no activity.
        VideoAd.ShowMyCustomAdVideoAd();
        idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());
        load();
        assertEquals(List.of(clip), remembered());
        assertTrue(VideoAd.isMyCustomAdVideoReady());
        VideoAd.ShowMyCustomAdVideoAd();
        idle(0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAdActivity.class.getName(), intent.getComponent().getClassName());
        MyAdActivity activity = Robolectric.buildActivity(MyAdActivity.class, intent).setup().get();
        VideoView video = (VideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Expected path: external storage, then com/seltenix/myAd, then the url's file name.
        File file = new File(Environment.getExternalStorageDirectory(), "com/seltenix/myAd/clip.mp4");
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoPath());
        // Completion is fired by hand; it is expected to send onVideoCompleted and finish the
        // activity.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(List.of("onVideoCompleted"), events());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadsOnceAndForgetsFailures() throws Exception {
        online("my_ad_urls", failing);
        startGame();
        VideoAd.Init();
        load();
        // Neither failing url is remembered.
        assertEquals(List.of(), remembered());
        assertFalse(VideoAd.isMyCustomAdVideoReady());
        online("my_ad_urls", failing + "," + clip);
        load(); // the failed urls are tried again
        assertEquals(List.of(clip), remembered());
        // 5 requests in all: two in the first load, then three when both failed urls are tried
        // again along with clip.
        assertEquals(5, hits.get());
        load(); // the ad is ready: nothing is downloaded
        // The count stays at 5 once the ad is ready.
        assertEquals(5, hits.get());
    }
}
