/*
 * Robolectric tests of how MainActivity turns pages and resources into download dialogs: a direct
 * video link, a media resource that makes the app fetch its page from a local TestServer, a retry
 * with a desktop user agent, playlists, the injected page script's callbacks and downloads started
 * by the WebView. Each finding is checked through the argument Bundle of the dialog fragment it
 * opens, found by tag. Results of page fetches arrive asynchronously, so dialog() polls with
 * TestServer.waitFor instead of asserting right away. The server also records the user agent of
 * each request, which lets a test see which agent fetched a page.
 */
package com.mivavo.all_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import utils.UrlUtils;
import web.PageScript;

@RunWith(RobolectricTestRunner.class)
public class DetectTest {
    MainActivity activity;
    WebView web;
    WebViewClient client;

    @Before
    public void start() {
        // With the storage permission already granted, no permission prompt comes between a
        // detection and its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These pending flags are static, so they are cleared before each activity is built to
        // keep an earlier test's unfinished dialog from showing.
        MainActivity.pendingMp4ResultsShow = false;
        MainActivity.pendingInfoShow = false;
        Mp4SearcherFragment.resultsPending = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.webView);
    }

    /** Types address in the bar and presses go, as the user opens a page. */
    void open(String address) {
        EditText bar = activity.findViewById(R.id.myEditText);
        bar.setText(address);
        // Action id 0 is passed instead of a named IME action; the tests rely on it still loading
        // the address.
        bar.onEditorAction(0);
        // The client is read after a page opens, because the tests then call its callbacks
        // directly.
        client = shadowOf(web).getWebViewClient();
    }

    Bundle dialog(String tag) throws Exception {
        // Waits until a fragment with the tag has been added, then returns the arguments the
        // activity gave it, which hold the detected data.
        TestServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getArguments();
    }

    void close(String tag) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
        // Idling lets the removal finish, so the next wait for the same tag cannot find the
        // dismissed fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDirectVideoLinkOpensTheDownloadDialog() throws Exception {
        open("https://site.example/watch");
        // An address whose path ends in .mp4 is handled even with a query, and the query is kept
        // in the dialog's address.
        assertTrue(client.shouldOverrideUrlLoading(web, BrowserTest.request("https://cdn.example/v/clip.mp4?t=1")));
        Bundle args = dialog("fragment_downloader");
        assertEquals("https://cdn.example/v/clip.mp4?t=1", args.getString("webadress"));
        // Empty here, while a download started by the WebView sets "webview" in the last test.
        assertEquals("", args.getString("fromWeb"));
    }

    @Test
    public void aMediaLinkMakesTheAppFindTheMp4LinksOfItsPage() throws Exception {
        try (TestServer server = new TestServer(0)) {
            server.put("/page.html", "<script>var v={\"src\":\"http:\\/\\/cdn.example\\/a.mp4?x=1\\u0026y=2\"};</script>"
                    + "<a href=\"http://cdn.example/b.mp4\">b</a> <a href=\"http://cdn.example/a.mp4?x=1&amp;y=2\">a</a>");
            open(server.url("/page.html"));
            // The resource is a player address whose query names an .mp4 file, which makes the app
            // fetch the open page and look for .mp4 links in it.
            client.onLoadResource(web, server.url("/play?f=a.mp4&q=1"));
            assertTrue(activity.loadingDialog.isShowing());
            Bundle rows = dialog("fragment_info");
            assertEquals(Arrays.asList("http://cdn.example/a.mp4?x=1&y=2", "http://cdn.example/b.mp4"), rows.getStringArrayList("videolist"));
            // The page fetch that finds links is expected to go out with the mobile user agent.
            assertEquals(UrlUtils.userAgentFor("mobile"), server.agents.get("/page.html"));
            assertFalse(activity.loadingDialog.isShowing());
        }
    }

    @Test
    public void withoutMp4LinksTheAppRetriesAsDesktopThenSaysNothingWasFound() throws Exception {
        try (TestServer server = new TestServer(0)) {
            server.put("/v.html", "no video").put("/twitter.com/v.html", "no video either");
            String[] pages = {"/v.html", "/twitter.com/v.html"};
            // Runs the failing search on two pages, so the suggestion dialog is checked only after
            // two failures.
            for (int i = 0; i < 2; i++) {
                open(server.url(pages[i]));
                client.onLoadResource(web, server.url("/get?f=a.webm&" + i));
                // A final copy of the count, because the lambda passed to waitFor can only use an
                // effectively final variable.
                int toasts = i + 1;
                TestServer.waitFor(() -> ShadowToast.shownToastCount() == toasts);
                // The last recorded agent for each page is the desktop one, showing that the
                // failed mobile fetch was retried as desktop.
                assertEquals(UrlUtils.userAgentFor("desktop"), server.agents.get(pages[i]));
                assertTrue(ShadowToast.getTextOfLatestToast().contains("we are not able to find your Video"));
                assertFalse(activity.loadingDialog.isShowing());
            }
            assertEquals(activity.getString(R.string.dialog_suggestion), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }

    @Test
    public void aPlaylistLinkShowsItsStreamsWithRelativeAddressesResolved() throws Exception {
        try (TestServer server = new TestServer(0)) {
            server.put("/p1.html", "no mp4 here").put("/p2.html", "none")
                    .put("/hls/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nlow.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2\nhttp://other.example/high.m3u8\n")
                    .put("/media.m3u8", "#EXTM3U\n#EXTINF:4,\nseg1.ts\n#EXTINF:4,\nseg2.ts\n");
            open(server.url("/p1.html"));
            client.onLoadResource(web, server.url("/hls/master.m3u8"));
            // low.m3u8 is expected to be resolved against the /hls/ folder of the master address;
            // sets are compared because the test does not fix the order.
            assertEquals(new HashSet<>(Arrays.asList(server.url("/hls/low.m3u8"), "http://other.example/high.m3u8")),
                    new HashSet<>(dialog("fragment_info").getStringArrayList("m3u8list")));
            assertFalse(activity.loadingDialog.isShowing());
            // Dismisses the first info dialog, so the next wait finds the new one.
            close("fragment_info");
            open(server.url("/p2.html"));
            client.onLoadResource(web, server.url("/media.m3u8?k=1"));
            // A media playlist is listed by its own address, query included, rather than by its
            // segments.
            assertEquals(Arrays.asList(server.url("/media.m3u8?k=1")), dialog("fragment_info").getStringArrayList("m3u8list"));
        }
    }

    @Test
    public void thePageScriptReportsVideosThatGoTheSameWay() throws Exception {
        try (TestServer server = new TestServer(0)) {
            server.put("/page.html", "<video src=\"http://cdn.example/c.mp4\"></video>");
            open(server.url("/page.html"));
            // Finishing a page is expected to inject the script through loadUrl, hide the progress
            // bar and register the activity as the "set" interface the script calls.
            client.onPageFinished(web, server.url("/page.html"));
            assertEquals(PageScript.getUrl(), shadowOf(web).getLastLoadedUrl());
            assertEquals(View.GONE, activity.findViewById(R.id.sprogress).getVisibility());
            assertSame(activity, shadowOf(web).getJavascriptInterface("set"));

            // Calls the script's callback directly with a source, page address and title, as the
            // script would.
            activity.onVSI("https://cdn.example/v1.mp4", server.url("/page.html"), "Clip");
            Bundle args = dialog("fragment_downloader");
            assertEquals("https://cdn.example/v1.mp4", args.getString("webadress"));
            assertEquals("Clip", args.getString("title"));
            close("fragment_downloader");

            // The data attribute text is JSON holding a player address that names c.mp4, so the
            // app fetches the page and finds its single .mp4 link.
            activity.onVSSI("{\"file\":\"" + server.url("/play?f=c.mp4&q=2") + "\"}", "Clip", server.url("/page.html"));
            assertEquals(Arrays.asList("http://cdn.example/c.mp4"), dialog("fragment_info").getStringArrayList("videolist"));
            assertFalse(activity.loadingDialog.isShowing());
        }
    }

    @Test
    public void aDownloadTheBrowserStartsOpensTheWebviewDialog() throws Exception {
        // The shadow MIME map starts without this mapping, so the test adds it before the download
        // callback needs the .mp3 extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        open("https://music.example/");
        shadowOf(web).getDownloadListener().onDownloadStart("https://music.example/get?id=3", "agent",
                "attachment; filename=\"song.mp3\"", "audio/mpeg", 5_000_000L);
        Bundle args = dialog("fragment_downloader");
        assertEquals("webview", args.getString("fromWeb"));
        assertEquals(5_000_000L, args.getLong("size"));
        assertEquals(".mp3", args.getString("extension"));
        assertEquals("song.mp3", args.getString("title"));
        View view = activity.getSupportFragmentManager().findFragmentByTag("fragment_downloader").getView();
        // 5,000,000 bytes over 1,048,576 is about 4.77, shown rounded to one decimal as 4.8 MB.
        assertEquals("4.8 MB", ((TextView) view.findViewById(R.id.format)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.btndirdownload)).getText().toString().endsWith("Download"));
    }
}
