/*
 * Responds to a tap by storing a new write-external-storage PermissionRequest on the owning
 * fragment and asking it to request that permission for the fragment's activity, with a
 * LaunchDirectoryChooserRunnable built on this listener as its task.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.view.View;

import utils.PermissionRequest;

class ChooseDirClickListener implements View.OnClickListener {
    final DownloadDialogFragment2 owner;


    ChooseDirClickListener(DownloadDialogFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        LaunchDirectoryChooserRunnable task = new LaunchDirectoryChooserRunnable(this);
        owner.permissionHelper = new PermissionRequest(new String[]{Manifest.permission.
                WRITE_EXTERNAL_STORAGE}, task, 6282);
        owner.permissionHelper.request(owner.getActivity());
    }

}
