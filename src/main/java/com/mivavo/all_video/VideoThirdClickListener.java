/*
 * Downloads the fragment's third video when its button is tapped, after storage write permission
 * is granted.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class VideoThirdClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    VideoThirdClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Requests storage permission, then downloads the third video.
        owner.permissionRequest = new PermissionRequest(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Runnable() {
                    @Override
                    public void run() {
                        // Needs videoList to hold at least three entries, else get(2) throws
                        // IndexOutOfBoundsException.
                        owner.startDownload(owner.videoList.get(2), owner.editVideo3, owner.videoLayout3);
                    }
                },
                123
        );
        // The request object is kept on the fragment under code 123, replacing any earlier one,
        // before this asks the activity.
        owner.permissionRequest.request(owner.getActivity());
    }
}
