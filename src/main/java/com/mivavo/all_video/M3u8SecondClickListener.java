/*
 * On click, asks for write-storage permission and gives M3u8SecondDownloadRunnable to the request
 * as the callback that begins the second download.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class M3u8SecondClickListener implements View.OnClickListener {

    /**
    *
    * Requests storage permission, then runs M3u8SecondDownloadRunnable.
    */

    final MediaInfoFragment owner;

    M3u8SecondClickListener(MediaInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {

        M3u8SecondDownloadRunnable callback = new M3u8SecondDownloadRunnable(this);

        // The fragment keeps this request, overwriting any earlier one set by the other download
        // click listeners.
        owner.permissionRequest = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback, 123);
        owner.permissionRequest.request(owner.getActivity());

    }
}
