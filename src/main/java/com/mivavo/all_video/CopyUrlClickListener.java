/*
 * Copies the text now in DownloadDialogFragment2's address field to the system clipboard as plain
 * text labelled "url", then confirms with a short toast.
 */
package com.mivavo.all_video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Copies the dialog's address to the clipboard.
 */
class CopyUrlClickListener implements View.OnClickListener {
    final DownloadDialogFragment2 owner;

    CopyUrlClickListener(DownloadDialogFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is read on each tap, so the dialog must still be attached to an activity
        // when clicked.
        ClipboardManager cb = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cb.setPrimaryClip(ClipData.newPlainText("url", owner.webAddressEdit.getText().toString()));
        Toast.makeText(owner.getActivity(), "Link Copied!", Toast.LENGTH_SHORT).show();
    }
}
