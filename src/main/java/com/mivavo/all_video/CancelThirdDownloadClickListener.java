package com.mivavo.all_video;

import android.view.View;

import java.io.File;

class CancelThirdDownloadClickListener implements View.OnClickListener {

    /**
    *
    * Cancels the third download and deletes its partial file.
    */

    final MediaInfoFragment owner;

    CancelThirdDownloadClickListener(MediaInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Set to null after cancelling, so a repeated tap does nothing.
        if (owner.downloadTask3 != null) {
            owner.downloadTask3.cancel(true);
            owner.downloadTask3 = null;
            owner.m3u8Layout3.setVisibility(View.GONE);
            owner.cancelled = true;
            // m3u8Path3 is set by M3u8ThirdDownloadRunnable. The partial file is deleted only if it
            // exists.
            File file = new File(owner.m3u8Path3);
            if (file.exists())
                file.delete();
        }
    }
}
