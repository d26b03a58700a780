/*
 * Tests the queue screen, which shows one row for each download id in the static
 * MainActivity.downloadIds list. The test changes request state through Robolectric's shadow
 * download manager and polls the rows as the screen refreshes them in the background. Each row
 * shows a title, a status, a size and a percentage.
 */
package com.mivavo.all_video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import utils.DownloadManagerHelper;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    @Test
    public void theQueueShowsEachDownloadAndKeepsItCurrent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // downloadIds is static and shared between tests, so it is emptied first.
        MainActivity.downloadIds.clear();
        MainActivity.downloadIds.add(DownloadManagerHelper.enqueue(app, "http://localhost/a.mp4", app.getFilesDir() + "/a.mp4", true));
        MainActivity.downloadIds.add(DownloadManagerHelper.enqueue(app, "http://localhost/b.mp4", app.getFilesDir() + "/a_very_long_name_of_a_downloaded_video.mp4", true));
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Shadow of the first download's request, used to change its status and byte counts while
        // the screen is open.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(MainActivity.downloadIds.get(0)));
        request.setStatus(DownloadManager.STATUS_PENDING);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.queue));
        ActivityController<queue> controller = Robolectric.buildActivity(queue.class, shadowOf(main).getNextStartedActivity()).setup();
        queue screen = controller.get();
        // Rows fill asynchronously, so the test waits until the second title is set.
        TestServer.waitFor(() -> screen.rows.get(1).title.getText().length() > 0);
        assertEquals("a.mp4", screen.rows.get(0).title.getText().toString());
        // The long file name is cut to its first 30 characters, and the extension is dropped with
        // it.
        assertEquals("a_very_long_name_of_a_download", screen.rows.get(1).title.getText().toString());
        assertEquals("Pending", screen.rows.get(0).subtitle.getText().toString());
        request.setStatus(DownloadManager.STATUS_RUNNING);
        // 1024 of 4096 bytes gives 25%. Sizes use 1024 bytes per KB, so the totals read "1.0 KB /
        // 4.0 KB".
        request.setTotalSize(4096);
        request.setBytesSoFar(1024);
        TestServer.waitFor(() -> screen.rows.get(0).percent.getText().toString().equals("25%"));
        assertEquals("Downloading", screen.rows.get(0).subtitle.getText().toString());
        assertEquals("1.0 KB / 4.0 KB", screen.rows.get(0).total.getText().toString());
        assertEquals(25, screen.rows.get(0).progressBar.getProgress());
        controller.pause();
    }
}
