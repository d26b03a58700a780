package com.mivavo.all_video;

import android.view.View;

import utils.AppUtils;

class ShareThirdFileClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    ShareThirdFileClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Passes pendingName as the file to share, unlike the other share listeners.
        AppUtils.shareFile(owner.pendingName, owner.getActivity());
    }
}
