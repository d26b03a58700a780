/*
 * Wires the fourth image row's button to a storage permission request whose callback downloads
 * imageList entry 3 under editImage4's name and hides imageLayout4.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class ImageFourthClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    ImageFourthClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Requests storage permission, then downloads the fourth image.
        owner.permissionRequest = new PermissionRequest(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Runnable() {
                    @Override
                    public void run() {
                        // Index 3 needs at least four imageList entries; MediaInfoFragment shows
                        // imageLayout4 only when the list has that many.
                        owner.startDownload(owner.imageList.get(3), owner.editImage4, owner.imageLayout4);
                    }
                },
                123
        );
        owner.permissionRequest.request(owner.getActivity());
    }
}
