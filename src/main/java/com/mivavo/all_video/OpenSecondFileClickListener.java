package com.mivavo.all_video;

import android.view.View;

import utils.AppUtils;

class OpenSecondFileClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    OpenSecondFileClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Opens m3u8Path2. The field is read on each click, so later changes apply.
        AppUtils.openFile(owner.m3u8Path2, owner.getActivity());
    }
}
