/*
 * Robolectric tests for the file list screen (the recyclerview activity), reached through
 * MainActivity's drawer. They cover the listing order, the search filter, each row menu action,
 * picking another folder and the storage permission flow. Each test creates files with chosen
 * modification times in the folder named by R.string.foldername under external storage, then calls
 * open(). It reads the visible rows with rows() and drives row actions with menu(). The files are
 * created before open() so that the first listing already contains them.
 */
package com.mivavo.all_video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Default download folder, created again before every test.
     */
    File dir;

    @Before
    public void folder() throws Exception {
        TestServer.resetFileProvider();
        dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.foldername));
        dir.mkdirs();
        // sourcePath is static on the screen class, so it is reset here to give every test the
        // same start whatever order the tests run in.
        recyclerview.sourcePath = "";
        // Storage access is granted by default; the permission test denies it itself before
        // opening the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Creates an empty file and sets its last-modified time in milliseconds, which decides its
     * place in the newest-first list. If the file already exists, createNewFile does nothing but
     * the time is still applied.
     */
    File file(File in, String name, long time) throws Exception {
        File f = new File(in, name);
        f.createNewFile();
        f.setLastModified(time);
        return f;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match of type c, or null if none matches.
     */
    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), c);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Idles the main looper so that pending adapter updates and layout are applied before reading.
     * Only attached child views are read, and each is cast to TextView, so a row of another type
     * would throw.
     */
    static List<String> rows(Activity files) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = files.findViewById(R.id.my_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i)).getText().toString());
        return names;
    }

    // Taps the row, then the item at index in the row menu (play, rename, move, share, delete).
    static void menu(Activity files, int row, int index) {
        ((RecyclerView) files.findViewById(R.id.my_recycler_view)).getChildAt(row).performClick();
        // Runs the click so the row's popup window is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the most recently added window in the shadow window manager, so the last
        // entry of the list is searched.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(files.getWindowManager())).getViews();
        ListView popup = find(windows.get(windows.size() - 1), ListView.class);
        // Position and id are both passed as index; the index order is play, rename, move, share,
        // delete.
        popup.performItemClick(popup.getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen from the intent that MainActivity started for the myvideo drawer item, so
     * the screen gets the same extras it would get in the app.
     */
    static recyclerview open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.myvideo, 0);
        return Robolectric.buildActivity(recyclerview.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The expected rows follow newest first: cat.gif at 3000000, song.mp3 at 2000000, old.mp4 at
     * 1000000. notes.txt is left out, and so is album.png, which is a folder.
     */
    @Test
    public void myFilesListsNewestFirstSearchesPlaysAndShares() throws Exception {
        file(dir, "old.mp4", 1000000);
        file(dir, "cat.gif", 3000000);
        file(dir, "notes.txt", 4000000);
        file(dir, "song.mp3", 2000000);
        new File(dir, "album.png").mkdir();
        recyclerview files = open();
        assertEquals(List.of("cat.gif", "song.mp3", "old.mp4"), rows(files));

        // The query "O" keeps song.mp3 and old.mp4 but drops cat.gif, so the match ignores case.
        find(files.getWindow().getDecorView(), SearchView.class).setQuery("O", false);
        assertEquals(List.of("song.mp3", "old.mp4"), rows(files));
        // Clearing the query brings back all three rows.
        find(files.getWindow().getDecorView(), SearchView.class).setQuery("", false);
        assertEquals(3, rows(files).size());

        // Row 0 is cat.gif; play opens the gif viewer with the full path in the "gif" extra, while
        // an mp4 (row 2) opens an ACTION_VIEW intent typed video/mp4.
        menu(files, 0, 0);
        Intent gif = shadowOf(files).getNextStartedActivity();
        assertEquals(gifanimate.class.getName(), gif.getComponent().getClassName());
        assertEquals(new File(dir, "cat.gif").getPath(), gif.getStringExtra("gif"));
        menu(files, 2, 0);
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        menu(files, 1, 3);
        // Share (item 3) on row 1, song.mp3, starts a chooser; the ACTION_SEND intent sits inside
        // it under EXTRA_INTENT.
        Intent share = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/song.mp3"));
    }

    /**
     * Opens rename (item 1) on the row and confirms. A null name keeps whatever text the dialog
     * put in the field.
     */
    static void rename(Activity files, int row, String name) {
        menu(files, row, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (name != null) find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rows are clip.mp4, .mp4 and x.jpg. Confirming without changes is refused, and renaming
     * ".mp4" to "film" is refused. Renaming clip.mp4 to "trip" keeps the extension and the row's
     * place, giving trip.mp4.
     */
    @Test
    public void renameRefusesTheSameNameAndANameWithoutExtension() throws Exception {
        file(dir, "clip.mp4", 3000000);
        file(dir, ".mp4", 2000000);
        file(dir, "x.jpg", 1000000);
        recyclerview files = open();
        rename(files, 0, null);
        assertEquals("Sorry we aren't able to rename your file.", ShadowToast.getTextOfLatestToast());
        rename(files, 1, "film");
        assertEquals("Sorry we aren't able to rename your file.", ShadowToast.getTextOfLatestToast());
        rename(files, 0, "trip");
        assertEquals("Renamed Successful.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("trip.mp4", ".mp4", "x.jpg"), rows(files));
    }

    /**
     * Move (item 2) asks a folder chooser for a result; the folder comes back in "selected_dir"
     * with result code 1. A folder that does not exist, or a result of 0 with no data, both give
     * the failure toast and leave the file where it was.
     */
    @Test
    public void moveGoesToTheChosenFolderAndAFailedMoveIsReported() throws Exception {
        file(dir, "clip.mp4", 2000000);
        file(dir, "pic.png", 1000000);
        File to = new File(Environment.getExternalStorageDirectory(), "Movies");
        to.mkdirs();
        recyclerview files = open();
        menu(files, 0, 2);
        Intent chooser = shadowOf(files).getNextStartedActivityForResult().intent;
        shadowOf(files).receiveResult(chooser, 1, new Intent().putExtra("selected_dir", to.getPath()));
        assertEquals("Good Job !\nMoved Successfully .", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(to, "clip.mp4").exists());
        assertEquals(List.of("pic.png"), rows(files));

        menu(files, 0, 2);
        chooser = shadowOf(files).getNextStartedActivityForResult().intent;
        shadowOf(files).receiveResult(chooser, 1, new Intent().putExtra("selected_dir", new File(to, "none").getPath()));
        assertEquals("Sorry !\nSorry we can't move file. try Other file!.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir, "pic.png").exists());
        menu(files, 0, 2);
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivityForResult().intent, 0, null);
        assertEquals("Sorry !\nSorry we can't move file. try Other file!.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("pic.png"), rows(files));
    }

    /**
     * Delete (item 4) on the middle row removes b.mp4 from disk and from the list, and the other
     * rows keep their order.
     */
    @Test
    public void deleteRemovesItsRow() throws Exception {
        file(dir, "a.mp4", 3000000);
        file(dir, "b.mp4", 2000000);
        file(dir, "c.mp4", 1000000);
        recyclerview files = open();
        menu(files, 1, 4);
        assertFalse(new File(dir, "b.mp4").exists());
        assertEquals(List.of("a.mp4", "c.mp4"), rows(files));
    }

    /**
     * btndir starts the directory chooser; after a pick, the list shows only that folder and the
     * button shows its path. A newly opened screen still lists it, so the choice outlives the
     * activity.
     */
    @Test
    public void anotherFolderIsStoredAndListed() throws Exception {
        File other = new File(Environment.getExternalStorageDirectory(), "Other");
        other.mkdirs();
        file(other, "far.webm", 1000);
        file(dir, "near.mp4", 1000);
        recyclerview files = open();
        files.findViewById(R.id.btndir).performClick();
        Intent chooser = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals("net.rdrei.android.dirchooser.DirectoryChooserActivity", chooser.getComponent().getClassName());
        shadowOf(files).receiveResult(chooser, 1, new Intent().putExtra("selected_dir", other.getPath()));
        assertEquals(List.of("far.webm"), rows(files));
        assertEquals(other.getPath(), ((TextView) files.findViewById(R.id.btndir)).getText());
        assertEquals(List.of("far.webm"), rows(open()));
    }

    /**
     * With the permission denied, the list is empty and write access is requested. A denial is
     * answered with a toast once the looper runs for a second. A grant finishes the screen and
     * starts a new one whose intent, when built, lists the file.
     */
    @Test
    public void withoutPermissionTheUserIsToldAndGrantingReloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file(dir, "a.mp4", 1000);
        recyclerview files = open();
        assertEquals(List.of(), rows(files));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(files).getLastRequestedPermission().requestedPermissions);
        files.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Permission denied: the app can't use your storage.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        files.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(files.isFinishing());
        Intent again = shadowOf(files).getNextStartedActivity();
        assertEquals(List.of("a.mp4"), rows(Robolectric.buildActivity(recyclerview.class, again).setup().get()));
    }
}
