/*
 * Dialog button handler for a RenameFileDialogFragment that only closes the dialog and changes
 * nothing else.
 */
package com.mivavo.all_video;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final RenameFileDialogFragment owner;

    CancelDialogClickListener(RenameFileDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
