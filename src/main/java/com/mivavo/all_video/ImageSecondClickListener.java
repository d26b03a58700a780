/*
 * Handles the second image row's button by building a storage permission request with
 * ImageSecondDownloadRunnable as its callback.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class ImageSecondClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    ImageSecondClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Replaces owner.permissionRequest. The second listener uses the same field and the same
        // code 123.
        owner.permissionRequest = new PermissionRequest(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new ImageSecondDownloadRunnable(this),
                123
        );
        // MediaInfoFragment.onRequestPermissionsResult later calls onGranted or onDenied on this
        // same stored request.
        owner.permissionRequest.request(owner.getActivity());
    }
}
