package com.mivavo.all_video;

import android.view.View;

import utils.AppUtils;

class ShareSecondFileClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    ShareSecondFileClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Shares pendingPath. The field is read on each click, not at construction.
        AppUtils.shareFile(owner.pendingPath, owner.getActivity());
    }
}
