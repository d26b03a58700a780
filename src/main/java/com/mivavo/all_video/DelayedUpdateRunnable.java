package com.mivavo.all_video;

class DelayedUpdateRunnable implements Runnable {

    /**
    *
    * Updates the download directory preference with the resolved directory.
    */

    final SettingsFragment fragment;

    DelayedUpdateRunnable(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        // Resolves the directory when run, so the preference shows the value current at that
        // moment.
        fragment.pathPreference.setSummary(fragment.resolveDownloadDirectory());
    }

}
