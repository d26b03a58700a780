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
        // Shares m3u8Path1. The field is read on each click, not at construction.
        AppUtils.shareFile(owner.m3u8Path1, owner.getActivity());
    }
}
