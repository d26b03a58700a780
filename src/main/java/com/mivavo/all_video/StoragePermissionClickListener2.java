package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class StoragePermissionClickListener2 implements View.OnClickListener {

    /**
    *
    * Requests storage permission, then runs StoragePermissionCallback.
    */

    final MediaInfoFragment owner;

    StoragePermissionClickListener2(MediaInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {

        StoragePermissionCallback callback = new StoragePermissionCallback(this);

        // Stored on the fragment, replacing any earlier request object. All the download listeners
        // use request code 123.
        owner.permissionRequest = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback, 123);
        owner.permissionRequest.request(owner.getActivity());

    }
}
