/*
 * On click, requests write-storage permission with M3u8ThirdDownloadRunnable as the callback,
 * which hides the buttons, shows progress, picks a new .mp4 path in m3u8Path3 and runs a
 * DownloadTask on the third m3u8List entry.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class M3u8ThirdClickListener implements View.OnClickListener {

    /**
    *
    * Requests storage permission, then starts the third download.
    */

    final MediaInfoFragment owner;

    M3u8ThirdClickListener(MediaInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {

        M3u8ThirdDownloadRunnable startDownloadRunnable = new M3u8ThirdDownloadRunnable(this);

        owner.permissionRequest = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, startDownloadRunnable, 123);
        owner.permissionRequest.request(owner.getActivity());
    }
}
