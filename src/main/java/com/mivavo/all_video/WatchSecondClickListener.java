/*
 * Opens videoPlayer on the fragment's second video when its watch button is tapped.
 */
package com.mivavo.all_video;

import android.content.Intent;
import android.view.View;

class WatchSecondClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    WatchSecondClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Plays the second video in the player.
        Intent intent = new Intent(owner.getActivity(), videoPlayer.class);
        // Needs at least two entries in videoList, else get(1) throws; the entry goes under the
        // key "vid".
        intent.putExtra("vid", owner.videoList.get(1));
        owner.startActivity(intent);
    }
}
