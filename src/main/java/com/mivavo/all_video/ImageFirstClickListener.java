/*
 * On click, builds a write-storage permission request with ImageFirstDownloadRunnable as its
 * callback, so the first image download is started through the request rather than directly.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class ImageFirstClickListener implements View.OnClickListener {

    /**
    *
    * Requests storage permission, then runs ImageFirstDownloadRunnable.
    */

    final MediaInfoFragment owner;

    ImageFirstClickListener(MediaInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {

        ImageFirstDownloadRunnable firstUrlRunnable = new ImageFirstDownloadRunnable(this);

        // Stored on the fragment, replacing any request kept there before.
        owner.permissionRequest = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, firstUrlRunnable, 123);
        owner.permissionRequest.request(owner.getActivity());
    }
}
