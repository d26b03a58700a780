/*
 * Click handler that puts the text of a MediaInfoFragment's copyText view on the system clipboard
 * as plain text and confirms it with a toast.
 */
package com.mivavo.all_video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyTextClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    CopyTextClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager cb = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip. The copied content is whatever copyText shows
        // at the moment of the click.
        ClipData cd = ClipData.newPlainText("text", owner.copyText.getText());
        cb.setPrimaryClip(cd);
        // The copy always happens, but the toast appears only when owner.isAdded() holds.
        if (owner.isAdded()) {
            Toast.makeText(owner.getActivity(), "Text Copied!", Toast.LENGTH_LONG).show();
        }
    }
}
