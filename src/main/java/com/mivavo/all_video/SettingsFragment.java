/*
 * Preference screen for the storage location, the two notification switches and the rate, share
 * and more-apps entries, backed by the app's named SharedPreferences file. onCreatePreferences
 * loads the XML, looks up the entries, requests storage write permission with code 1920 and
 * attaches a listener object to each entry. Picking a folder goes through DirectoryChooserActivity
 * with request code 198, and onActivityResult saves the chosen path under pref_dir and shows it as
 * the path summary. resolveDownloadDirectory returns the stored folder, or creates and saves one
 * under external storage when none is stored.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import java.io.File;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import utils.PermissionRequest;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Request code for the directory chooser. onActivityResult checks results against it.
     */
    int directoryRequestCode = 198;
    Preference pathPreference;
    Preference rateUsPreference;
    Preference moreAppsPreference;
    /**
     * Holds the current storage PermissionRequest. onCreatePreferences sets it, and
     * StoragePermissionPrefListener replaces it on each click of the path entry.
     */
    PermissionRequest permissionHelper;
    /**
     * Set in onCreatePreferences. resolveDownloadDirectory reads it and needs it set first.
     */
    SharedPreferences preferences;
    /**
     * Folder name used for the default download path. Set in onCreatePreferences.
     */
    String folderName;
    private String storedDirectory;
    Preference shareAppPreference;
    /**
     * Same value as the code StoragePermissionPrefListener passes, 1920.
     */
    final int storagePermissionRequestCode = 1920;

    public SettingsFragment() {
    }

    /**
     * Opens the directory chooser with the foldername resource suggested as the new folder's name.
     * Read-only folders are allowed and the suggested name can be edited.
     */
    void openDirectoryChooser() {
        Intent intent = new Intent(getActivity(), DirectoryChooserActivity.class);
        intent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, net.rdrei.android.dirchooser.DirectoryChooserConfig.builder()
                .newDirectoryName(getResources().getString(R.string.foldername))
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)
                .build());
        startActivityForResult(intent, directoryRequestCode);
    }

    /**
     * "DEFAULT" marks that no path is stored. With a stored path, the method creates the folder if
     * it is missing and returns the path. Otherwise it builds the external storage root, a
     * separator and folderName, creates that folder, saves the path under pref_dir and returns it,
     * so the next call takes the first branch.
     */
    String resolveDownloadDirectory() {
        String preferenceKey = this.getResources().getString(R.string.pref_dir);
        String currentValue = preferences.getString(preferenceKey, "DEFAULT");

        if (!currentValue.equals("DEFAULT")) {
            String selectedPath = preferences.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            File folderFile = new File(selectedPath);

            if (!folderFile.exists()) {
                // mkdir creates only the last folder, and the path is returned whether or not it
                // now exists.
                folderFile.mkdir();
            }

            return selectedPath;
        } else {
            String storedDir = Environment.getExternalStorageDirectory() + File.separator + folderName;
            File folderFile = new File(storedDir);

            if (!folderFile.exists()) {
                // Same single-level mkdir as above, so a missing parent leaves the folder absent.
                folderFile.mkdir();
            }

            try {

                SharedPreferences.Editor editor = preferences.edit();

                editor.putString(getResources().getString(R.string.pref_dir), storedDir);
                editor.apply();
            } catch (Exception ignored) {
                ignored.getStackTrace();
            }

            return storedDir;
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 stores a choice. Any other result leaves the stored path and the
        // summary unchanged.
        if (requestCode == directoryRequestCode && resultCode ==1) {
            // Writes to the same named preferences file that the preferences field reads, so
            // resolveDownloadDirectory returns the new path afterward.
            getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE).edit().putString(getResources().getString(R.string.pref_dir), data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR)).apply();
            pathPreference.setSummary(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1920 is handled here. Other codes just reach the superclass.
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When permission is granted, the activity is started again with its own launch
                // intent.
                getActivity().startActivity(getActivity().getIntent());
            } else {
                Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreatePreferences (Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource( R.xml.preference);

        rateUsPreference = findPreference("rateus");
        shareAppPreference = findPreference("sharethisapp");
        moreAppsPreference = (Preference) findPreference("moreapp");
        pathPreference = (Preference) findPreference("path");
        // The preferences field must be set before the switches below read their saved values.
        preferences = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        folderName = getResources().getString(R.string.foldername);

        // Permission is requested each time the screen is created. DelayedUpdateRunnable is handed
        // to PermissionRequest together with code 1920.
        permissionHelper = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new DelayedUpdateRunnable(this),storagePermissionRequestCode);
        permissionHelper.request(this.getActivity());

        final SwitchPreferenceCompat notificationSwitch = (SwitchPreferenceCompat) findPreference(getResources().getString(R.string.pref_notification));

        // A missing key defaults to checked here, while IntroductionMain stores false for this key
        // on the first run.
        notificationSwitch.setChecked(preferences.getBoolean(getString(R.string.pref_notification),true));
        notificationSwitch.setOnPreferenceChangeListener(new NotificationPrefChangeListener(this));
        final SwitchPreferenceCompat downloaderSwitch = (SwitchPreferenceCompat) findPreference(getResources().getString(R.string.pref_notificationdownloader));
        // The downloader switch also defaults to checked when its key is absent.
        downloaderSwitch.setChecked(preferences.getBoolean(getString(R.string.pref_notificationdownloader),true));
        downloaderSwitch.setOnPreferenceChangeListener(new DownloaderPrefChangeListener(this));
        androidx.preference.Preference.OnPreferenceClickListener dirChangeListener = new StoragePermissionPrefListener(this);
        // Clicking the path entry first asks for storage permission through
        // StoragePermissionPrefListener.
        pathPreference.setOnPreferenceClickListener((androidx.preference.Preference.OnPreferenceClickListener) dirChangeListener);
        androidx.preference.Preference.OnPreferenceClickListener rateUsListener = new RateAppPrefListener(this);
        rateUsPreference.setOnPreferenceClickListener((androidx.preference.Preference.OnPreferenceClickListener) rateUsListener);
        androidx.preference.Preference.OnPreferenceClickListener shareAppListener =  new ShareAppPrefListener(this);

        shareAppPreference.setOnPreferenceClickListener((androidx.preference.Preference.OnPreferenceClickListener) shareAppListener);

        androidx.preference.Preference.OnPreferenceClickListener moreAppListener = new MoreAppsPrefListener(this);

        moreAppsPreference.setOnPreferenceClickListener((androidx.preference.Preference.OnPreferenceClickListener) moreAppListener);
    }

}
