/*
 * Click handler that replaces the text in the Mp4SearcherFragment's URL input with the current
 * clipboard text from AppUtils.getClipboardText.
 */
package com.mivavo.all_video;

import android.view.View;

import utils.AppUtils;

class PasteSearchUrlClickListener implements View.OnClickListener {
    final Mp4SearcherFragment owner;

    PasteSearchUrlClickListener(Mp4SearcherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.urlInput.setText(AppUtils.getClipboardText(owner.getActivity()));
    }
}
