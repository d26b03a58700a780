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
        // Shares m3u8Path3. The field is read on each click, not at construction.
        AppUtils.shareFile(owner.m3u8Path3, owner.getActivity());
    }
}
