/*
 * Downloads the fragment's first video when its button is tapped, after storage write permission
 * is granted.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class VideoFirstClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    VideoFirstClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Requests storage permission, then downloads the first video.
        owner.permissionRequest = new PermissionRequest(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Runnable() {
                    @Override
                    public void run() {
                        // Needs videoList to hold at least one entry, else get(0) throws
                        // IndexOutOfBoundsException.
                        owner.startDownload(owner.videoList.get(0), owner.editVideo1, owner.videoLayout1);
                    }
                },
                123
        );
        // The request object is kept on the fragment under code 123, replacing any earlier one,
        // before this asks the activity.
        owner.permissionRequest.request(owner.getActivity());
    }
}
