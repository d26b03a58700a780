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
        // Shares m3u8Path2. The field is read on each click, not at construction.
        AppUtils.shareFile(owner.m3u8Path2, owner.getActivity());
    }
}
