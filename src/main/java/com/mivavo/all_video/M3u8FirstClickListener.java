/*
 * Once storage permission is granted, the callback swaps the first playlist row's buttons for its
 * progress area, picks a fresh mp4 path in the download folder and runs a DownloadTask on m3u8List
 * entry 0, storing it so the stop button can cancel it.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import java.io.File;

import utils.AppUtils;
import utils.PermissionRequest;

class M3u8FirstClickListener implements View.OnClickListener {

    /**
    *
    * Requests storage permission, then downloads the first playlist into an mp4 file.
    */

    final MediaInfoFragment owner;

    M3u8FirstClickListener(MediaInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.permissionRequest = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
            @Override
            public void run() {
                // Hiding btnLayout1 keeps the start button from being tapped again while this task
                // runs.
                owner.btnLayout1.setVisibility(View.GONE);
                owner.progressLayout1.setVisibility(View.VISIBLE);
                // CancelFirstDownloadClickListener deletes this m3u8Path1 path on cancel.
                owner.m3u8Path1 = owner.getDownloadDir() + File.separator + AppUtils.generateFileName() + ".mp4";
                // A maximum of 100 matches the percentages DownloadTask publishes, from 1 to 100.
                owner.progressBar1.setMax(100);
                owner.progressBar1.setProgress(0);
                owner.downloadTask1 = owner.new DownloadTask(owner.progressLayout1, owner.finalLayout1, owner.m3u8Path1, owner.progressBar1, owner.progressText1)
                        .execute(owner.m3u8List.get(0), "get", "");
            }
        }, 123);
        owner.permissionRequest.request(owner.getActivity());
    }
}
