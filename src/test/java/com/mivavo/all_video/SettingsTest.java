/*
 * Robolectric tests reach the settings screen the way a user does: a main activity is built, its
 * drawer's settings item is fired, and the intent it starts builds the settings activity. The
 * first test grants storage first. It then checks the folder preference against the saved
 * preference file and swaps the folder through a chooser result. It also flips both notification
 * switches and follows the three store links. The second test starts without the permission and
 * checks the request, the denial toast, and that a grant leads to a rebuilt settings activity
 * showing the folder.
 */
package com.mivavo.all_video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.preference.Preference;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared by every helper and assertion, so preferences, strings and permissions all come from
     * the one application.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Used both to grant the permission and to compare with what the settings activity requests.
     */
    final String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Reads the same named file the app writes, in mode 0 (private), so assertions see what the
     * preferences saved.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.pref_appname), 0);
    }

    /**
     * setup() runs the main activity through create, start and resume. The drawer action then only
     * records a started intent, which is handed on so the settings activity gets the same extras
     * the app would send.
     */
    SettingsActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static SettingsFragment fragment(SettingsActivity settings) {
        // The cast fails if another fragment type sits in that container.
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    @Test
    public void settingsChooseTheFolderSaveTheSwitchesAndOpenTheStore() throws Exception {
        // Granted before open(), because the folder summary is filled in only when storage is
        // allowed (see the second test).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        SettingsActivity settings = open();
        SettingsFragment fragment = fragment(settings);
        Preference path = fragment.findPreference("path");
        // The expected default folder: foldername under the external storage root.
        String home = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.foldername)).getPath();
        assertEquals(home, path.getSummary());
        assertEquals(home, prefs().getString(app.getString(R.string.pref_dir), ""));

        path.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("net.rdrei.android.dirchooser.DirectoryChooserActivity", chooser.getComponent().getClassName());
        File other = new File(Environment.getExternalStorageDirectory(), "Other");
        other.mkdirs();
        // Result code 1 and the "selected_dir" extra are what the chooser returns for a chosen
        // folder. mkdirs() makes the folder real before it is reported.
        shadowOf(settings).receiveResult(chooser, 1, new Intent().putExtra("selected_dir", other.getPath()));
        assertEquals(other.getPath(), path.getSummary());
        assertEquals(other.getPath(), prefs().getString(app.getString(R.string.pref_dir), ""));

        // A click toggles the switch. The default of false in the read means only a stored true
        // passes.
        fragment.findPreference(app.getString(R.string.pref_notification)).performClick();
        assertTrue(prefs().getBoolean(app.getString(R.string.pref_notification), false));
        Preference downloads = fragment.findPreference(app.getString(R.string.pref_notificationdownloader));
        // The listener is called directly with false. The default of true in the read proves the
        // listener itself wrote the value.
        downloads.getOnPreferenceChangeListener().onPreferenceChange(downloads, false);
        assertFalse(prefs().getBoolean(app.getString(R.string.pref_notificationdownloader), true));

        // Each click starts one activity, and getNextStartedActivity() takes them in order, so
        // these checks depend on the click sequence.
        fragment.findPreference("rateus").performClick();
        assertEquals("market://details?id=com.mivavo.all_video", shadowOf(settings).getNextStartedActivity().getDataString());
        fragment.findPreference("sharethisapp").performClick();
        // The share click starts a chooser whose wrapped send intent carries the text.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.mivavo.all_video"));
        fragment.findPreference("moreapp").performClick();
        assertEquals("market://search?q=pub:" + app.getString(R.string.dev_acc), shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFolderIsShownOnlyOnceStorageIsAllowed() {
        SettingsActivity settings = open();
        // Without the permission no summary is set, and the activity asks for storage instead.
        assertNull(fragment(settings).findPreference("path").getSummary());
        assertArrayEquals(storage, shadowOf(settings).getLastRequestedPermission().requestedPermissions);
        // Calls the permission callback directly, with the same request code used when granting
        // below.
        settings.onRequestPermissionsResult(1920, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write to your storage."));
        // Granted in the shadow before the result is delivered, so the activity built next sees
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        settings.onRequestPermissionsResult(1920, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertNotNull(fragment(again).findPreference("path").getSummary());
    }
}
