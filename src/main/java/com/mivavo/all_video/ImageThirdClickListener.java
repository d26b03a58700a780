/*
 * Click handler that asks for permission to write to external storage and gives PermissionRequest
 * an ImageThirdDownloadRunnable for the third image's download.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class ImageThirdClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    ImageThirdClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The new request replaces any earlier one in owner.permissionRequest and uses request
        // code 123.
        owner.permissionRequest = new PermissionRequest(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new ImageThirdDownloadRunnable(this),
                123
        );
        owner.permissionRequest.request(owner.getActivity());
    }
}
