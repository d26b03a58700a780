package com.mivavo.all_video;

import android.view.View;

import java.io.File;

class CancelSecondDownloadClickListener implements View.OnClickListener {

    /**
    *
    * Cancels the second download and deletes its partial file.
    */

    final MediaInfoFragment owner;

    CancelSecondDownloadClickListener(MediaInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Set to null after cancelling, so a second tap does nothing.
        if (owner.downloadTask2 != null) {
            owner.downloadTask2.cancel(true);
            owner.downloadTask2 = null;
            owner.m3u8Layout2.setVisibility(View.GONE);
            owner.cancelled = true;
            // m3u8Path2 is the second download's file path. The partial file is deleted only if
            // it exists.
            File file = new File(owner.m3u8Path2);
            if (file.exists())
                file.delete();
        }
    }
}
