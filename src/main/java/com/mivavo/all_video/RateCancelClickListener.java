package com.mivavo.all_video;

import android.app.Dialog;
import android.view.View;

/**
 * The rating dialog's cancel button: closes the dialog and the app.
 */
class RateCancelClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    RateCancelClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
