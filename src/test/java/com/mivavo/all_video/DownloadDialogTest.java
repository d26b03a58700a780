/*
 * Robolectric tests of DownloadDialogFragment2 as opened from the drawer, from a detected link and
 * from a WebView download, checking the requests that reach the system download manager. The app
 * keeps each enqueued id in the static MainActivity.downloadIds, and lastRequest() reads the
 * newest one back from ShadowDownloadManager to check its destination, title and notification
 * visibility. Further tests follow the interstitial counters on open and cancel, and the storage
 * permission prompt with both answers. The fixture clears the static ids and counters because they
 * outlive each activity.
 */
package com.mivavo.all_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.mivavo.all_video.config.AppConfig;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity activity;

    @Before
    public void start() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the static id list, so the count checked after the failed download covers only
        // this test.
        MainActivity.downloadIds.clear();
        AppConfig.adCounter = 0;
        // Fixes the ad threshold, so the counter values in the interstitial test mean the same in
        // each run.
        AppConfig.adThreshold = 3;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void addNewDownload() {
        // Opens the dialog the way the drawer item does.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.addnewdownload));
    }

    DownloadDialogFragment2 dialog() {
        // Idling commits pending fragment transactions, so this returns the dialog now showing, or
        // null once it has been dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        return (DownloadDialogFragment2) activity.getSupportFragmentManager().findFragmentByTag("fragment_downloader");
    }

    ShadowDownloadManager.ShadowRequest lastRequest() {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The newest id in the static list names the request that was just enqueued.
        return shadowOf(shadowOf(manager).getRequest(MainActivity.downloadIds.get(MainActivity.downloadIds.size() - 1)));
    }

    @Test
    public void addNewDownloadFromTheDrawer() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", "http://localhost/v/clip.MP4"));
        addNewDownload();
        DownloadDialogFragment2 d = dialog();
        View v = d.getView();
        // A dialog opened from the drawer has no detected link, so its stream button is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.btnstream).getVisibility());
        v.findViewById(R.id.btnpast).performClick();
        assertEquals("http://localhost/v/clip.MP4", d.webAddressEdit.getText().toString());
        v.findViewById(R.id.btndir).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectoryChooserActivity.class.getName(), chooser.getComponent().getClassName());
        File folder = new File(app.getFilesDir(), "chosen");
        // Feeds back the result the folder chooser would send, with the chosen path under
        // "selected_dir".
        shadowOf(activity).receiveResult(chooser, DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED, new Intent().putExtra("selected_dir", folder.getPath()));
        assertEquals(folder.getPath(), ((TextView) v.findViewById(R.id.btndir)).getText().toString());
        d.saveAsEdit.setText("my.clip");
        v.findViewById(R.id.btndownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager.ShadowRequest request = lastRequest();
        // The name "my.clip" becomes "my_clip" and gets the address's extension, lowercased from
        // .MP4 to .mp4.
        assertEquals("file://" + folder.getPath() + "/my_clip.mp4", request.getDestination().toString());
        assertEquals("my_clip.mp4", request.getTitle().toString());
        // The notification setting is not changed in this test, and the default request shows a
        // notification on completion.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        assertNull(dialog());

        addNewDownload();
        // An address without a scheme is expected to fail with a toast and enqueue nothing,
        // leaving one id.
        dialog().webAddressEdit.setText("localhost/v/clip.mp4");
        dialog().getView().findViewById(R.id.btndownload).performClick();
        assertEquals("Failed. Please try again or try Other link.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MainActivity.downloadIds.size());
    }

    @Test
    public void aDetectedLinkCopiesStreamsAndTakesTheAddressName() {
        // Turning this setting off is expected to make the request hide its notification.
        app.getSharedPreferences(app.getString(R.string.pref_appname), 0).edit().putBoolean(app.getString(R.string.pref_notificationdownloader), false).commit();
        ArrayList<MediaLink> links = new ArrayList<>();
        links.add(new MediaLink("http://localhost/v/clip.v2.mp4?x=1", "t", "http://localhost/page"));
        activity.handleMediaLinks(links);
        DownloadDialogFragment2 d = dialog();
        View v = d.getView();
        v.findViewById(R.id.btncopy).performClick();
        assertEquals("http://localhost/v/clip.v2.mp4?x=1", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        v.findViewById(R.id.btnstream).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(videoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("http://localhost/v/clip.v2.mp4?x=1", play.getStringExtra("vid"));
        // With no name typed, the name is expected to come from the address's last segment, with
        // the query dropped and both dots kept.
        d.saveAsEdit.setText("");
        v.findViewById(R.id.btndownload).performClick();
        ShadowDownloadManager.ShadowRequest request = lastRequest();
        assertEquals("clip.v2.mp4", request.getTitle().toString());
        // With no folder chosen, the file goes to the default folder ending in AllVideoDownloader.
        assertTrue(request.getDestination().getPath().endsWith("/AllVideoDownloader/clip.v2.mp4"));
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, request.getNotificationVisibility());
    }

    @Test
    public void aBrowserDownloadGoesToTheDownloadsFolderWithAGeneratedName() {
        // The address has no path segment and the header is empty, so there is no name to take.
        new MediaDownloadListener(activity).onDownloadStart("http://localhost/", "agent", "", "video/mp4", 2048);
        DownloadDialogFragment2 d = dialog();
        d.saveAsEdit.setText("");
        d.getView().findViewById(R.id.btndownload).performClick();
        ShadowDownloadManager.ShadowRequest request = lastRequest();
        // The generated name is "video_" followed by digits and underscores and ending in .mp4,
        // saved in the public downloads folder.
        assertTrue(request.getTitle().toString(), request.getTitle().toString().matches("video_[0-9_]+\\.mp4"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + request.getTitle(), request.getDestination().getPath());
    }

    String openAndClose(Runnable open, String tag, int cancel) {
        // Resetting the toasts makes null mean that no toast showed during this one open and
        // cancel.
        ShadowToast.reset();
        open.run();
        shadowOf(Looper.getMainLooper()).idle();
        ((Fragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachDialogShowsAnInterstitialWhenItsCounterComesRound() {
        Runnable add = this::addNewDownload;
        // Starting from 2, the first round is expected to show no ad, and the second to show one
        // and leave the counter at 0.
        AppConfig.adCounter = 2;
        assertNull(openAndClose(add, "fragment_downloader", R.id.btncancel));
        assertEquals("Interstitial ad", openAndClose(add, "fragment_downloader", R.id.btncancel));
        assertEquals(0, AppConfig.adCounter);
        // Starting from 3, a round is expected to show no ad and leave the counter at 3, and the
        // next round to show the ad.
        AppConfig.adCounter = 3;
        assertNull(openAndClose(add, "fragment_downloader", R.id.btncancel));
        assertEquals(3, AppConfig.adCounter);
        assertEquals("Interstitial ad", openAndClose(add, "fragment_downloader", R.id.btncancel));

        Runnable rows = () -> {
            activity.m3u8Links = new ArrayList<>(Arrays.asList("http://localhost/a.m3u8"));
            activity.showInfoFragment();
        };
        // The info dialog has its own counter: two rounds without an ad take it from adInterval -
        // 1 to adInterval, and the third round shows the ad and resets it to 0.
        MainActivity.retryCount = AppConfig.adInterval - 1;
        assertNull(openAndClose(rows, "fragment_info", R.id.cancel));
        assertNull(openAndClose(rows, "fragment_info", R.id.cancel));
        assertEquals(AppConfig.adInterval, MainActivity.retryCount);
        assertEquals("Interstitial ad", openAndClose(rows, "fragment_info", R.id.cancel));
        assertEquals(0, MainActivity.retryCount);
    }

    @Test
    public void withoutStorageTheDialogAsksThenFollowsTheAnswer() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addNewDownload();
        DownloadDialogFragment2 d = dialog();
        // Opening the dialog without the permission is expected to ask for it at once with request
        // code 6282.
        assertEquals(6282, shadowOf(activity).getLastRequestedPermission().requestCode);
        TextView dir = d.getView().findViewById(R.id.btndir);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(6282, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // This toast text matches the one PermissionRequest.onDenied shows, and the folder label
        // stays at its prompt.
        assertEquals("Permission denied: the app can't use your storage.", ShadowToast.getTextOfLatestToast());
        assertEquals("Choose folder", dir.getText().toString());
        activity.onRequestPermissionsResult(6282, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted answer is expected to set the label to the default folder.
        assertTrue(dir.getText().toString().endsWith("/AllVideoDownloader"));
    }
}
