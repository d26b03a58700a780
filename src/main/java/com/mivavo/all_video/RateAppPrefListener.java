/*
 * Handles a click on a settings entry by sending a view intent for this app's own store details
 * page, keyed by the package name the hosting activity reports.
 */
package com.mivavo.all_video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

class RateAppPrefListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    RateAppPrefListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Opens the app's store page, on the web when no store app is installed.
        String id = fragment.getActivity().getPackageName();
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            // Used when no installed app takes the market scheme; the same id goes to the web
            // address.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
        // Returning true tells the preference the click was handled.
        return true;
    }
}
