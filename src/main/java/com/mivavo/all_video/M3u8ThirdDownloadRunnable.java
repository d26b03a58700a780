package com.mivavo.all_video;

import android.view.View;

import java.io.File;

import utils.AppUtils;

class M3u8ThirdDownloadRunnable implements Runnable {

    /**
    *
    * Shows the progress area and starts downloading the third item as an mp4 file.
    */

    final M3u8ThirdClickListener clickListener;

    M3u8ThirdDownloadRunnable(M3u8ThirdClickListener cl) {
        clickListener = cl;
    }

    @Override
    public void run() {

        clickListener.owner.btnLayout3.setVisibility(View.GONE);
        clickListener.owner.progressLayout3.setVisibility(View.VISIBLE);

        // A fresh name is made on each start. CancelThirdDownloadClickListener deletes this
        // m3u8Path3 path on cancel.
        clickListener.owner.m3u8Path3 = clickListener.owner.getDownloadDir() + File.separator + AppUtils.generateFileName() + ".mp4";

        // Progress runs from 0 to 100.
        clickListener.owner.progressBar3.setMax(100);
        clickListener.owner.progressBar3.setProgress(0);

        MediaInfoFragment.DownloadTask thirdTask = clickListener.owner.new DownloadTask(clickListener.owner.progressLayout3, clickListener.owner.finalLayout3, clickListener.owner.m3u8Path3, clickListener.owner.progressBar3, clickListener.owner.progressText3);

        // Index 2 is the third entry, so m3u8List needs at least three items.
        clickListener.owner.downloadTask3 = thirdTask.execute((String) clickListener.owner.m3u8List.get(2), "get", "");
    }
}
