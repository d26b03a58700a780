/*
 * Tests the MP4 search fragment opened from MainActivity's drawer. It takes a page address, pasted
 * from the clipboard or typed, and fetches the page in the background. The links it finds appear
 * in a MediaInfoFragment tagged "fragment_info", and the search fragment is removed. A bad address
 * or a page without links is reported with a toast.
 */
package com.mivavo.all_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import utils.UrlUtils;

@RunWith(RobolectricTestRunner.class)
public class Mp4SearchTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    Mp4SearcherFragment open() {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.mp4searcher));
        shadowOf(Looper.getMainLooper()).idle();
        return (Mp4SearcherFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_mp4Searcher");
    }

    MediaInfoFragment rows() {
        return (MediaInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_info");
    }

    @Test
    public void theFoundMp4LinksShowAsVideoRows() throws Exception {
        try (TestServer server = new TestServer(0)) {
            server.put("/page.html", "<video src=\"" + server.url("/a.mp4") + "\"></video> {\"u\":\"http:\\/\\/x.example\\/b.mp4?s=1\"} \"/c.mp4\"");
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "see " + server.url("/page.html")));
            Mp4SearcherFragment search = open();
            search.getView().findViewById(R.id.btnpaste).performClick();
            search.urlInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The fetch is asynchronous, so the test polls until the info dialog exists.
            TestServer.waitFor(() -> rows() != null);
            assertEquals(new HashSet<>(Arrays.asList(server.url("/a.mp4"), "http://x.example/b.mp4?s=1")), new HashSet<>(rows().videoList));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_mp4Searcher"));
        }
    }

    @Test
    public void anInvalidAddressOrAPageWithoutLinksIsTold() throws Exception {
        try (TestServer server = new TestServer(0)) {
            server.put("/none.html", "<p>no video</p>");
            Mp4SearcherFragment search = open();
            // Text with no address is refused at once with a toast, before any request is made.
            search.urlInput.setText("no address here");
            search.urlInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("Your URL is invalid. please try to put correct URL to begin Search.", ShadowToast.getTextOfLatestToast());
            search.urlInput.setText(server.url("/none.html"));
            search.urlInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // For a page without links, the test waits for a toast starting with "Sorry". It also
            // checks that the request carried the desktop user agent and that no dialog was
            // opened.
            TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Sorry"));
            assertEquals(UrlUtils.userAgentFor("desktop"), server.agents.get("/none.html"));
            assertNull(rows());
        }
    }
}
