package com.mivavo.all_video;

import android.app.Dialog;
import android.view.View;

/**
 * The rating dialog's rate button: opens the app's store page.
 */
class RateDoneClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    RateDoneClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.openPlayStore();
    }
}
