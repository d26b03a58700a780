package com.mivavo.all_video;

import android.view.View;

import java.io.File;

class CancelFirstDownloadClickListener implements View.OnClickListener {

    /**
    *
    * Cancels the first download and deletes its partial file.
    */

    final MediaInfoFragment owner;

    CancelFirstDownloadClickListener(MediaInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Set to null after cancelling, so a second tap does nothing.
        if (owner.downloadTask1 != null) {
            owner.downloadTask1.cancel(true);
            owner.downloadTask1 = null;
            owner.m3u8Layout1.setVisibility(View.GONE);
            owner.cancelled = true;
            // m3u8Path1 is used as the first download's file path. The partial file is deleted
            // only if it exists.
            File file = new File(owner.m3u8Path1);
            if (file.exists())
                file.delete();
        }
    }
}
