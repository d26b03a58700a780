package com.mivavo.all_video;

import android.view.View;

import utils.AppUtils;

class ShareFirstFileClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    ShareFirstFileClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Shares pendingUrl. The sibling listeners differ only in which field they share.
        AppUtils.shareFile(owner.pendingUrl, owner.getActivity());
    }
}
