/*
 * Preference click handler that shares a promotional text containing the app's store page link,
 * built from its package name.
 */
package com.mivavo.all_video;

import androidx.preference.Preference;

import utils.AppUtils;

class ShareAppPrefListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    ShareAppPrefListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppUtils.shareText(
                "best downloader for #android apps #twitter \n https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName() + " \n",
                fragment.getActivity()
        );
        // Returning true marks the click as handled.
        return true;
    }
}
