/*
 * Preference click handler that builds a storage write permission request with code 1920 and a
 * DeferredCallRunnable. It saves the request as the fragment's permissionHelper and then sends it.
 */
package com.mivavo.all_video;

import android.Manifest;

import androidx.preference.Preference;

import utils.PermissionRequest;

class StoragePermissionPrefListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    StoragePermissionPrefListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        PermissionRequest permissionRequest = new PermissionRequest(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new DeferredCallRunnable(this),
                1920
        );
        // This replaces the request made in onCreatePreferences, so the fragment keeps a reference
        // to the newest request.
        fragment.permissionHelper = permissionRequest;
        permissionRequest.request(fragment.getActivity());
        // Returning true marks the click as handled.
        return true;
    }
}
