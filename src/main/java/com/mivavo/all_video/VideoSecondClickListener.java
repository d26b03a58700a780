/*
 * Downloads the fragment's second video on tap, once storage write permission is granted.
 */
package com.mivavo.all_video;

import android.view.View;

import utils.PermissionRequest;

class VideoSecondClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    VideoSecondClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Requests storage write permission with code 123 and hands over the second-video download
        // runnable.
        Runnable r = new VideoSecondDownloadRunnable(this);
        // VideoSecondDownloadRunnable reaches the fragment through this listener's owner field;
        // the new request replaces any earlier one kept on the fragment.
        owner.permissionRequest = new PermissionRequest(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                r, 123);
        owner.permissionRequest.request(owner.getActivity());

    }
}
