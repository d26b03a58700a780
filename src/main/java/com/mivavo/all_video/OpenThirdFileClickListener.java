package com.mivavo.all_video;

import android.view.View;

import utils.AppUtils;

class OpenThirdFileClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    OpenThirdFileClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Passes pendingName as the file to open, unlike the other open listeners.
        AppUtils.openFile(owner.pendingName, owner.getActivity());
    }
}
