/*
 * Tests the start-up path. The splash screen reads a settings JSON from a local TestServer into
 * the static AppConfig fields and later opens IntroductionMain. A failed read or an absent
 * document leaves the fields as they were. IntroductionMain stores defaults on the first run and
 * forwards to MainActivity on later runs unless it was opened from the how-to-use button. Because
 * AppConfig fields are static, each test first resets them in defaults().
 */
package com.mivavo.all_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.mivavo.all_video.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void defaults() {
        AppConfig.showBanner = true;
        AppConfig.bannerId = "";
        AppConfig.interstitialDelay = 0;
        AppConfig.skipFirstRunCheck = false;
    }

    /**
     * Preferences named by R.string.pref_appname, opened with mode 0 (MODE_PRIVATE).
     */
    SharedPreferences prefs() {
        return context.getSharedPreferences(context.getString(R.string.pref_appname), 0);
    }

    @Test
    public void splashReadsTheRemoteSettingsThenOpensTheIntroduction() throws Exception {
        // The server uses a fixed port here, unlike other tests, because the splash is built with
        // no intent that could carry an address.
        try (TestServer server = new TestServer(8765)) {
            // Every value is a JSON string: "false" must become showBanner false and "7" must
            // become the int 7.
            server.put("/settings.json", "{\"showBanner\":\"false\",\"bannerID\":\"b-1\",\"interstitialDelay\":\"7\"}");
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // The read runs off the main thread, so the test polls until bannerId changes.
            TestServer.waitFor(() -> AppConfig.bannerId.equals("b-1"));
            assertFalse(AppConfig.showBanner);
            assertEquals(7, AppConfig.interstitialDelay);
            // Nothing is started right away; only after three seconds of looper time is the
            // introduction opened.
            assertNull(shadowOf(splash).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(IntroductionMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * No /settings.json is served, so the request fails. The test waits until the server has
     * recorded a request, allows 200 ms for the failure to be handled, and runs posted main-thread
     * work before checking that the defaults remain.
     */
    @Test
    public void aFailedReadLeavesTheSettings() throws Exception {
        try (TestServer server = new TestServer(8765)) {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            TestServer.waitFor(() -> !server.agents.isEmpty());
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AppConfig.showBanner);
            assertEquals("", AppConfig.bannerId);
        }
    }

    @Test
    public void anAbsentDocumentLeavesTheSettings() {
        AppConfig.showInterstitial = true;
        // A snapshot built from null stands for an absent document, and showInterstitial must stay
        // true.
        new RemoteConfigListener(null).onDataChange(new com.google.firebase.database.DataSnapshot(null));
        assertTrue(AppConfig.showInterstitial);
    }

    /**
     * On a first run the introduction stays open and writes its defaults. These are the
     * "isFistTime" flag set to false, a folder path ending in the folder name, notifications off
     * and download notifications on.
     */
    @Test
    public void firstRunStoresTheDefaultsAndTheButtonOpensTheMainScreen() {
        IntroductionMain intro = Robolectric.buildActivity(IntroductionMain.class).setup().get();
        assertFalse(intro.isFinishing());
        assertFalse(prefs().getBoolean("isFistTime", true));
        assertTrue(prefs().getString(context.getString(R.string.pref_dir), "").endsWith("/" + context.getString(R.string.foldername)));
        assertFalse(prefs().getBoolean(context.getString(R.string.pref_notification), true));
        assertTrue(prefs().getBoolean(context.getString(R.string.pref_notificationdownloader), false));
        intro.findViewById(R.id.login_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Once "isFistTime" is false, the introduction finishes and forwards to MainActivity. Opened
     * from img_howToUse it stays, and skipFirstRunCheck is back to false. Its button then finishes
     * it with CLEAR_TOP and SINGLE_TOP, which brings back the existing MainActivity.
     */
    @Test
    public void laterRunsForwardUnlessTheGuideIsAskedFor() {
        prefs().edit().putBoolean("isFistTime", false).commit();
        IntroductionMain later = Robolectric.buildActivity(IntroductionMain.class).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_howToUse).performClick();
        IntroductionMain guide = Robolectric.buildActivity(IntroductionMain.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertFalse(guide.isFinishing());
        assertFalse(AppConfig.skipFirstRunCheck);
        guide.findViewById(R.id.login_button).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, shadowOf(guide).getNextStartedActivity().getFlags());
    }
}
