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
        // Opens m3u8Path3. The field is read on each click, so later changes apply.
        AppUtils.openFile(owner.m3u8Path3, owner.getActivity());
    }
}
