/*
 * Replaces the whole text of the owning dialog's webAddressEdit field with the clipboard text when
 * its view is clicked; nothing is appended.
 */
package com.mivavo.all_video;

import android.view.View;

import utils.AppUtils;

/**
 * Puts the clipboard's text into the dialog's address.
 */
class PasteUrlClickListener implements View.OnClickListener {
    final DownloadDialogFragment2 owner;

    PasteUrlClickListener(DownloadDialogFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.webAddressEdit.setText(AppUtils.getClipboardText(owner.getActivity()));
    }
}
