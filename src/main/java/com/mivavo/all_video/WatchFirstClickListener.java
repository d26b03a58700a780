/*
 * Opens videoPlayer on the fragment's first video when its watch button is tapped.
 */
package com.mivavo.all_video;

import android.content.Intent;
import android.view.View;

class WatchFirstClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    WatchFirstClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Plays the first video in the player.
        Intent intent = new Intent(owner.getActivity(), videoPlayer.class);
        // Needs at least one entry in videoList, else get(0) throws; the entry goes under the key
        // "vid".
        intent.putExtra("vid", owner.videoList.get(0));
        owner.startActivity(intent);
    }
}
