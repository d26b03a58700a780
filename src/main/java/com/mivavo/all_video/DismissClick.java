package com.mivavo.all_video;

import android.view.View;

/**
 * Click handler that dismisses the owner's dialog.
 */
class DismissClick implements View.OnClickListener {
    final DownloadDialogFragment2 owner;


    DismissClick(DownloadDialogFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {

        // Calls dismiss on whatever owner.getDialog() returns, on every tap.
        owner.getDialog().dismiss();
    }

}
