/*
 * Saves the downloader notification switch's new value under pref_notificationdownloader in the
 * app's private pref_appname preferences, then accepts the change.
 */
package com.mivavo.all_video;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;

class DownloaderPrefChangeListener implements Preference.OnPreferenceChangeListener {

    /**
    *
    * Saves the downloader notification setting whenever its preference changes.
    */

    final SettingsFragment fragment;

    DownloaderPrefChangeListener(SettingsFragment fgmt) {
        fragment = fgmt;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {

        // The cast expects a Boolean; any other value type throws ClassCastException before
        // anything is saved.
        boolean newValue = (boolean) value;

        SharedPreferences.Editor editor = fragment.getActivity()
                .getSharedPreferences(fragment.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE).edit();
        editor.putBoolean(fragment.getResources().getString(R.string.pref_notificationdownloader), newValue);
        editor.apply();
        // Returning true accepts the change; apply writes to disk in the background.
        return true;
    }
}
