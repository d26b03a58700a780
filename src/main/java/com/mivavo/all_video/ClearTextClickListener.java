/*
 * Tapping sets MainActivity's urlInput to an empty string; the listener keeps the activity it was
 * built with.
 */
package com.mivavo.all_video;

import android.view.View;

/**
 * Empties the address bar.
 */
class ClearTextClickListener implements View.OnClickListener {
    final MainActivity activity;

    ClearTextClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.urlInput.setText("");
    }
}
