package com.mivavo.all_video;

import android.view.View;

/**
 * The image row's View button, which does nothing.
 */
class NoOpClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    NoOpClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
