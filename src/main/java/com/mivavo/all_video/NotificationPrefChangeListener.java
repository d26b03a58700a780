/*
 * Stores the notification switch's new value under pref_notification in the private pref_appname
 * preferences and lets the preference take it.
 */
package com.mivavo.all_video;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;

class NotificationPrefChangeListener implements Preference.OnPreferenceChangeListener {

    /**
    *
    * Saves the notification setting whenever its preference changes.
    */

    final SettingsFragment fragment;

    NotificationPrefChangeListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {

        // A non-Boolean value throws ClassCastException here, so nothing is written.
        boolean value = (boolean) o;

        SharedPreferences.Editor editor = fragment.getActivity()
                .getSharedPreferences(fragment.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE).edit();
        editor.putBoolean(fragment.getResources().getString(R.string.pref_notification), value);
        editor.apply();
        // true accepts the change; apply saves it to disk asynchronously.
        return true;
    }
}
