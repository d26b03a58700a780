/*
 * Tests the MediaInfoFragment dialog. Image and video rows are deduplicated and shown only as
 * needed; they can be watched, copied or downloaded through DownloadManager, and the dialog closes
 * after the last one is downloaded. Playlist rows download every segment of an m3u8 list in a
 * background task into one file, which can then be opened, shared or deleted. The tests also cover
 * a failed segment, stopping one row while the others continue, and cancelling all rows. Static
 * MainActivity state is reset before each test.
 */
package com.mivavo.all_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RowsDialogTest {
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity activity;

    @Before
    public void start() throws Exception {
        TestServer.resetFileProvider();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity.downloadIds.clear();
        MainActivity.retryCount = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles first so dismissals and shows are applied; returns null once the dialog is gone.
     */
    MediaInfoFragment rows() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MediaInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_info");
    }

    @Test
    public void rowsDownloadAndTheDialogClosesAfterTheLast() {
        MediaInfoFragment f = new MediaInfoFragment();
        Bundle b = new Bundle();
        // Two equal images give one visible image row. Three videos with one repeat give two
        // visible video rows.
        b.putStringArrayList("imagelist", new ArrayList<>(Arrays.asList("http://localhost/a.jpg", "http://localhost/a.jpg")));
        b.putStringArrayList("videolist", new ArrayList<>(Arrays.asList("http://localhost/v1.mp4", "http://localhost/v2.webm", "http://localhost/v1.mp4")));
        b.putStringArrayList("m3u8list", new ArrayList<String>());
        b.putString("desc", "A description");
        f.setArguments(b);
        f.show(activity.getSupportFragmentManager(), "fragment_info");
        View v = rows().getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.linearimage1).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.linearimage2).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.linearvideo2).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.linearvideo3).getVisibility());
        v.findViewById(R.id.btncopytext).performClick();
        assertEquals("A description", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        v.findViewById(R.id.watch2).performClick();
        // videoList order is not fixed by the input, so the expected URL is read from the
        // fragment's own list.
        assertEquals(f.videoList.get(1), shadowOf(activity).getNextStartedActivity().getStringExtra("vid"));

        // The typed name "pic" becomes the destination pic.jpg under AllVideoDownloader, and the
        // downloaded image row is hidden.
        f.editImage1.setText("pic");
        v.findViewById(R.id.image1).performClick();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(shadowOf(shadowOf(manager).getRequest(MainActivity.downloadIds.get(0))).getDestination().getPath().endsWith("/AllVideoDownloader/pic.jpg"));
        assertEquals(View.GONE, v.findViewById(R.id.linearimage1).getVisibility());
        // After the first video the dialog stays. The second video is the last row left, so it
        // makes three downloads in all and the dialog closes.
        v.findViewById(R.id.video1).performClick();
        assertTrue(rows() != null);
        v.findViewById(R.id.video2).performClick();
        assertEquals(3, MainActivity.downloadIds.size());
        assertNull(rows());
    }

    @Test
    public void aPlaylistRowAppendsItsSegmentsThenOpensSharesAndDeletes() throws Exception {
        try (TestServer server = new TestServer(0)) {
            // Segments are named relative to the playlist's folder, after its redirect.
            server.put("/hls/list.m3u8", "#EXTM3U\n#EXTINF:2,\nseg0.ts\n#EXTINF:2,\nseg1.ts\n").put("/hls/seg0.ts", "first-").put("/hls/seg1.ts", "second");
            // The old path redirects to /hls/list.m3u8, so seg0.ts and seg1.ts resolve under
            // /hls/.
            server.moved.put("/old/list.m3u8", server.url("/hls/list.m3u8"));
            activity.m3u8Links = new ArrayList<>(Arrays.asList(server.url("/old/list.m3u8")));
            activity.showInfoFragment();
            MediaInfoFragment f = rows();
            View v = f.getView();
            v.findViewById(R.id.m3u81).performClick();
            TestServer.waitFor(() -> f.finalLayout1.getVisibility() == View.VISIBLE);
            File file = new File(f.m3u8Path1);
            // Segments are appended in playlist order: "first-" then "second".
            assertEquals("first-second", new String(Files.readAllBytes(file.toPath())));
            assertEquals(51, f.progressBar1.getProgress());
            assertEquals("Downloaded Successful.", ShadowToast.getTextOfLatestToast());
            // Open starts ACTION_VIEW, share starts a chooser, and delete removes the file and
            // hides the row while the dialog stays open.
            v.findViewById(R.id.openm3u81).performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
            v.findViewById(R.id.sharem3u81).performClick();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
            v.findViewById(R.id.deletem3u81).performClick();
            assertFalse(file.exists());
            assertEquals(View.GONE, f.m3u8Layout1.getVisibility());
            assertTrue(rows() != null);

            // The playlist names a segment that is not served, so the task ends with a failure
            // toast and the finished layout stays hidden.
            server.put("/hls/gone.m3u8", "missing.ts");
            activity.m3u8Links = new ArrayList<>(Arrays.asList(server.url("/hls/gone.m3u8")));
            activity.showInfoFragment();
            MediaInfoFragment g = rows();
            g.getView().findViewById(R.id.m3u81).performClick();
            TestServer.waitFor(() -> g.downloadTask1.getStatus() == android.os.AsyncTask.Status.FINISHED);
            assertEquals("failed download.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, g.finalLayout1.getVisibility());
        }
    }

    /**
     * Playlist a has a served first segment and a second one on a socket that never answers.
     * Playlist b is fully served, and c's only segment is on a socket answered by hand later. Row
     * order can differ from list order, so indexes are found with indexOf. The third index is 3 -
     * a - b because 0 + 1 + 2 = 3; for example, a = 2 and b = 0 leave 1.
     */
    @Test
    public void stopLeavesNoFileOtherRowsGoOnAndCancelStopsAll() throws Exception {
        try (TestServer server = new TestServer(0); ServerSocket stall = new ServerSocket(0); ServerSocket stall2 = new ServerSocket(0)) {
            server.put("/a.m3u8", "seg0.ts\nhttp://127.0.0.1:" + stall.getLocalPort() + "/s.ts").put("/seg0.ts", "A")
                    .put("/b.m3u8", "segb.ts").put("/segb.ts", "B").put("/c.m3u8", "http://127.0.0.1:" + stall2.getLocalPort() + "/s.ts");
            activity.m3u8Links = new ArrayList<>(Arrays.asList(server.url("/a.m3u8"), server.url("/b.m3u8"), server.url("/c.m3u8")));
            activity.showInfoFragment();
            MediaInfoFragment f = rows();
            View v = f.getView();
            int[] start = {R.id.m3u81, R.id.m3u82, R.id.m3u83}, stop = {R.id.m3u8stop1, R.id.m3u8stop2, R.id.m3u8stop3};
            int a = f.m3u8List.indexOf(server.url("/a.m3u8")), b = f.m3u8List.indexOf(server.url("/b.m3u8"));
            v.findViewById(start[a]).performClick();
            File fileA = new File(new String[]{f.m3u8Path1, f.m3u8Path2, f.m3u8Path3}[a]);
            // Waiting until file A exists means its first segment has been written before b starts
            // and a is stopped.
            TestServer.waitFor(fileA::exists);
            v.findViewById(start[b]).performClick();
            v.findViewById(stop[a]).performClick();
            // Stopping a row removes its partial file at once.
            assertFalse(fileA.exists());
            // Closing the silent socket releases a's pending segment request; b still completes
            // with "B" and no file A comes back.
            stall.close();
            File fileB = new File(new String[]{f.m3u8Path1, f.m3u8Path2, f.m3u8Path3}[b]);
            TestServer.waitFor(() -> fileB.exists());
            assertEquals("B", new String(Files.readAllBytes(fileB.toPath())));
            assertFalse(fileA.exists());
            v.findViewById(start[3 - a - b]).performClick();
            // The back press closes the dialog while c's task keeps running.
            f.getDialog().onBackPressed();
            assertNull(rows());
            String pathC = new String[]{f.m3u8Path1, f.m3u8Path2, f.m3u8Path3}[3 - a - b];
            // The path and task are read from the closed dialog's fields to follow c to its end.
            android.os.AsyncTask<?, ?, ?> taskC = new android.os.AsyncTask[]{f.downloadTask1, f.downloadTask2, f.downloadTask3}[3 - a - b];
            try (java.net.Socket segment = stall2.accept()) {
                java.io.BufferedReader request = new java.io.BufferedReader(new java.io.InputStreamReader(segment.getInputStream()));
                while (!request.readLine().isEmpty()) ;
                // After reading the request headers up to the blank line, the test sends a
                // one-byte HTTP/1.0 reply so c's segment completes.
                segment.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 1\r\n\r\nC".getBytes());
            }
            TestServer.waitFor(() -> taskC.getStatus() == android.os.AsyncTask.Status.FINISHED);
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            // The last broadcast carries c's file path, sent after the dialog was gone.
            assertEquals(pathC, broadcasts.get(broadcasts.size() - 1).getData().getPath());

            activity.showInfoFragment();
            MediaInfoFragment g = rows();
            int c = g.m3u8List.indexOf(server.url("/c.m3u8"));
            g.getView().findViewById(start[c]).performClick();
            // In a new dialog, the cancel button cancels the running row's task and closes the
            // dialog.
            g.getView().findViewById(R.id.cancel).performClick();
            assertTrue(new android.os.AsyncTask[]{g.downloadTask1, g.downloadTask2, g.downloadTask3}[c].isCancelled());
            assertNull(rows());
        }
    }
}
