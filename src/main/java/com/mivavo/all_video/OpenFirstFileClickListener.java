package com.mivavo.all_video;

import android.view.View;

import utils.AppUtils;

class OpenFirstFileClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    OpenFirstFileClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Opens m3u8Path1. The field is read on each click, so later changes apply.
        AppUtils.openFile(owner.m3u8Path1, owner.getActivity());
    }
}
