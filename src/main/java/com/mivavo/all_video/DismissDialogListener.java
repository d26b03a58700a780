package com.mivavo.all_video;

import android.content.DialogInterface;

/**
 * Button listener for a dialog created from PageSourceTask. Whichever button index is clicked, the
 * dialog closes.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
    *
    * Task that created this listener; the click only dismisses the dialog.
    */

    final MainActivity.PageSourceTask owner;

    DismissDialogListener(MainActivity.PageSourceTask task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
