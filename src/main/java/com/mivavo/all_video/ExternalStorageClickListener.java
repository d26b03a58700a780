package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class ExternalStorageClickListener implements View.OnClickListener {

    /**
    *
    * Requests storage permission, then runs FirstUrlRunnable.
    */

    final MediaInfoFragment owner;

    ExternalStorageClickListener(MediaInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {

        FirstUrlRunnable firstUrlRunnable = new FirstUrlRunnable(this);

        // firstUrlRunnable runs after the request completes. The request replaces any earlier one
        // held by the fragment.
        owner.permissionRequest = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, firstUrlRunnable, 123);
        owner.permissionRequest.request(owner.getActivity());
    }
}
