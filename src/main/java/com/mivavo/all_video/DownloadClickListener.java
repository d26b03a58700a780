package com.mivavo.all_video;

import android.view.View;

/**
 * Downloads the address as it stands in the dialog, then closes the dialog.
 */
class DownloadClickListener implements View.OnClickListener {
    final DownloadDialogFragment2 owner;

    DownloadClickListener(DownloadDialogFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.webAddress = owner.webAddressEdit.getText().toString().trim();
        owner.startDownload();
        owner.dismiss();
    }
}
