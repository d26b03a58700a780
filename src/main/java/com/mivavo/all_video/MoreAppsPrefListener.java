/*
 * Handles a click on a settings entry by sending a view intent for a store search of the publisher
 * named by the dev_acc string. The fragment supplies both that string and the activity launch.
 */
package com.mivavo.all_video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

class MoreAppsPrefListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    MoreAppsPrefListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Opens the developer's apps in the store, on the web when no store app is installed.
        String query = "pub:" + fragment.getString(R.string.dev_acc);
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no installed app takes the market scheme; the same pub: query goes
            // to the web search address.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + query)));
        }
        // Returning true marks the click as handled.
        return true;
    }
}
