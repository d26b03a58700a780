/*
 * Starts videoPlayer on whatever address is in the download dialog's web address field.
 */
package com.mivavo.all_video;

import android.content.Intent;
import android.view.View;

/**
 * Plays the dialog's address in the video player.
 */
class StreamClickListener implements View.OnClickListener {
    final DownloadDialogFragment2 owner;

    StreamClickListener(DownloadDialogFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), videoPlayer.class);
        // The field's text is passed as typed, with no trimming or check, under the key "vid".
        intent.putExtra("vid", owner.webAddressEdit.getText().toString());
        owner.startActivity(intent);
    }
}
