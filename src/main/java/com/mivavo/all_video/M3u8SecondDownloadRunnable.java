package com.mivavo.all_video;

import android.view.View;

import java.io.File;

import utils.AppUtils;

class M3u8SecondDownloadRunnable implements Runnable {

    /**
    *
    * Shows the progress area and downloads the second playlist into an mp4 file.
    */

    final M3u8SecondClickListener clickListener;

    M3u8SecondDownloadRunnable(M3u8SecondClickListener cl) {
        clickListener = cl;
    }

    @Override
    public void run() {
        MediaInfoFragment owner = clickListener.owner;
        owner.btnLayout2.setVisibility(View.GONE);
        owner.progressLayout2.setVisibility(View.VISIBLE);
        // CancelSecondDownloadClickListener deletes this m3u8Path2 path on cancel.
        owner.m3u8Path2 = owner.getDownloadDir() + File.separator + AppUtils.generateFileName() + ".mp4";
        owner.progressBar2.setMax(100);
        owner.progressBar2.setProgress(0);
        owner.downloadTask2 = owner.new DownloadTask(owner.progressLayout2, owner.finalLayout2, owner.m3u8Path2, owner.progressBar2, owner.progressText2)
                .execute(owner.m3u8List.get(1), "get", "");
    }
}
