/*
 * Robolectric tests that drive MainActivity's browser screen through its real views and WebView
 * callbacks, then read the results from the shadows: the last loaded address, the history
 * counters, toasts, dialogs and started intents. The fixture resets static configuration before
 * each test builds a fresh activity, because counters such as clickCount would otherwise keep what
 * an earlier test left in them. Each test stands alone and follows one user path: the address bar,
 * the history buttons, the site shortcuts, link overriding, drawer links, the back button, a link
 * shared from another app, the notification setting and the ad banners.
 */
package com.mivavo.all_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.mivavo.all_video.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    MainActivity activity;
    WebView web;

    @Before
    public void start() {
        // The shortcut test's expected toast count, (i + 1) / clickThreshold, holds only if the
        // click counter starts here at zero.
        AppConfig.clickCount = 0;
        // The drawer test expects an interstitial toast, so this flag must be on at the start of
        // each test.
        AppConfig.showInterstitial = true;
        sharedFile.sharedUrl = "";
        // setup() takes the activity through create, start, resume and visible, so its views and
        // the WebView client exist before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.webView);
    }

    /**
     * Reports only addresses passed to loadUrl, so HTML given to loadData is read separately
     * through getLastLoadData.
     */
    String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * performClick runs the view's listener at once, so the tests can assert right after it
     * returns.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** A WebResourceRequest for url, as the WebView hands it to its client. */
    static WebResourceRequest request(String url) {
        // Every method of this proxy returns the parsed Uri, so it serves only callers that read
        // getUrl; calling a method with another return type, such as a boolean, would fail at the
        // cast.
        return (WebResourceRequest) Proxy.newProxyInstance(BrowserTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void theBarLoadsAddressesAndSearchesWords() {
        EditText bar = activity.findViewById(R.id.myEditText);
        bar.setText("example.com/page");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com/page", loaded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_layout).getVisibility());
        bar.setText("funny cats");
        // Runs the tasks posted to the main looper after the text change before the search item is
        // triggered through the toolbar menu.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.searchButton, 0);
        // Text with a space is taken as a search, and the space is percent-encoded as %20.
        assertEquals("https://www.google.com/search?q=funny%20cats", loaded());
        click(R.id.cleartext);
        assertEquals("", bar.getText().toString());
    }

    @Test
    public void theBrowserBarFollowsHistoryAndProgress() {
        click(R.id.img_ggle);
        // The client callback is called directly to stand in for the WebView starting a page; the
        // bar is expected to show that page's address.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.google.com/?hl=fr", null);
        assertEquals("https://www.google.com/?hl=fr", ((EditText) activity.findViewById(R.id.myEditText)).getText().toString());
        ProgressBar progress = activity.findViewById(R.id.sprogress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        // At 40 percent there is no history yet, so the back button is expected to stay dimmed at
        // 0.7 alpha.
        assertEquals(0.7f, activity.findViewById(R.id.browserback).getAlpha(), 0);
        shadowOf(web).pushEntryToHistory("https://a.example/");
        shadowOf(web).pushEntryToHistory("https://b.example/");
        // Progress 100 is the point where the expected alpha values change, so the button states
        // are tied to a page finishing: two history entries make back fully opaque while forward
        // stays dimmed.
        chrome.onProgressChanged(web, 100);
        assertEquals(1f, activity.findViewById(R.id.browserback).getAlpha(), 0);
        assertEquals(0.7f, activity.findViewById(R.id.browsernext).getAlpha(), 0);
        click(R.id.browserback);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // After going back, the shadow history has a forward entry; only a new progress of 100
        // makes the forward button show it.
        chrome.onProgressChanged(web, 100);
        assertEquals(1f, activity.findViewById(R.id.browsernext).getAlpha(), 0);
        click(R.id.browsernext);
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        click(R.id.browserhome);
        assertEquals("https://www.google.com", loaded());
        click(R.id.barexit);
        assertEquals(View.GONE, activity.findViewById(R.id.web_layout).getVisibility());
        // Closing the browser is expected both to hide its layout and to clear the WebView
        // history.
        assertTrue(shadowOf(web).wasClearHistoryCalled());
    }

    @Test
    public void shortcutsOpenTheirSitesWithAnInterstitialEveryThresholdClicks() {
        // Opens the browser first, so the loop below checks only the six shortcut clicks.
        click(R.id.img_ggle);
        assertEquals("https://www.google.com", loaded());
        int[] ids = {R.id.img_fb, R.id.img_inst, R.id.img_twe, R.id.img_snap, R.id.img_vem, R.id.img_daily};
        String[] sites = {"https://www.facebook.com", "https://www.instagram.com", "https://www.twitter.com",
                "https://accounts.snapchat.com", "https://www.ask.com", "https://www.yahoo.com"};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(sites[i], loaded());
            // Integer division: with a threshold of 3 the counts run 0, 0, 1, 1, 1, 2, so the
            // final check needs a threshold of at most six.
            assertEquals((i + 1) / AppConfig.clickThreshold, ShadowToast.shownToastCount());
        }
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youTubeShowsTheNoticeAndIntentLinksAreIgnored() {
        click(R.id.img_ggle);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the app handled the link; the video site link is replaced by a
        // notice page given to loadData.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://m.youtube.com/watch?v=1")));
        assertTrue(shadowOf(web).getLastLoadData().data.contains("We Don't Support Download From Youtube"));
        assertTrue(client.shouldOverrideUrlLoading(web, request("intent://scan/#Intent;scheme=app;end")));
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://www.example.com/page")));
        // Neither handled link reached loadUrl, and the ordinary link was left for the WebView to
        // load, so the last loaded address is still the start page.
        assertEquals("https://www.google.com", loaded());
    }

    @Test
    public void drawerLinksOpenTheirPages() {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        int[] ids = {R.id.rateus, R.id.moreapp, R.id.privacy, R.id.feedback};
        String[] pages = {"market://details?id=com.mivavo.all_video", "market://search?q=pub:Mivavo",
                "https://privacy-policy.example/accueil", "mailto:feedback@mail.example?subject=com.mivavo.all_video"};
        for (int i = 0; i < ids.length; i++) {
            activity.onNavigationItemSelected(menu.findItem(ids[i]));
            assertEquals(pages[i], shadowOf(activity).getNextStartedActivity().getData().toString());
        }
        activity.onNavigationItemSelected(menu.findItem(R.id.sharethisapp));
        // The share item starts a chooser, so the real send intent sits in its EXTRA_INTENT extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.mivavo.all_video"));
    }

    @Test
    public void backClosesTheDrawerGoesBackHidesTheBrowserThenAsksForARating() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation, so the first back press finds it already open.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The drawer closes with a sliding animation, so the clock is moved forward one second
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        click(R.id.img_ggle);
        shadowOf(web).pushEntryToHistory("https://a.example/");
        shadowOf(web).pushEntryToHistory("https://b.example/");
        // With two history entries the first back press is expected to go back in the WebView
        // rather than leave the browser.
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // The shadow now sits on the first entry, so this back press is expected to hide the
        // browser instead.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.web_layout).getVisibility());
        // On the main screen with nothing to close, back is expected to open the rating dialog,
        // which carries its own ad banner.
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals("Ad", ((TextView) ((ViewGroup) rate.findViewById(R.id.unitads)).getChildAt(0)).getText());
        rate.findViewById(R.id.doneBtn).performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=com.mivavo.all_video", shadowOf(activity).getNextStartedActivity().getData().toString());
        // A second back press opens the dialog again; cancelling it is expected to finish the
        // activity.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkSharedFromAnotherAppOpensInTheBrowser() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look: https://video.example/watch%3Fv%3D7 !");
        sharedFile receiver = Robolectric.buildActivity(sharedFile.class, send).create().get();
        Intent next = shadowOf(receiver).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The receiving activity is expected to forward the link in a MainActivity intent, which
        // is then built as a second activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("https://video.example/watch?v=7", shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.web_layout).getVisibility());
    }

    @Test
    public void withTheSettingOnTheMainScreenPostsItsNotification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        // commit writes the setting at once, so the activity built next reads it when it is
        // created.
        activity.getSharedPreferences(activity.getString(R.string.pref_appname), 0).edit()
                .putBoolean(activity.getString(R.string.pref_notification), true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The notification is looked up under id 1 in the shadow notification manager.
        assertEquals("Click here to start download video!", shadowOf(shadowOf(manager).getNotification(1)).getContentText());
    }

    @Test
    public void bannersOnTheMainFilesAndPlayerScreensAndDrawerInterstitials() {
        View[] screens = {activity.getWindow().getDecorView(),
                Robolectric.buildActivity(recyclerview.class).setup().get().getWindow().getDecorView(),
                Robolectric.buildActivity(videoPlayer.class, new Intent().putExtra("vid", "/none.mp4")).setup().get().getWindow().getDecorView()};
        for (View screen : screens) {
            assertEquals("Ad", ((TextView) ((ViewGroup) screen.findViewById(R.id.unitads)).getChildAt(0)).getText());
        }
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        activity.onNavigationItemSelected(menu.findItem(R.id.queue));
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
        assertEquals(queue.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the interstitial turned off, selecting another drawer page must not add any toast.
        AppConfig.showInterstitial = false;
        int shown = ShadowToast.shownToastCount();
        activity.onNavigationItemSelected(menu.findItem(R.id.myvideo));
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
