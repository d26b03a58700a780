package com.mivavo.all_video;

import android.view.View;

/**
 * The files screen's folder button: opens the folder chooser.
 */
class DirButtonClickListener implements View.OnClickListener {
    final recyclerview activity;

    DirButtonClickListener(recyclerview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDirectoryChooser();
    }
}
