/*
 * Opens videoPlayer on the fragment's third video when its watch button is tapped.
 */
package com.mivavo.all_video;

import android.content.Intent;
import android.view.View;

class WatchThirdClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    WatchThirdClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Plays the third video in the player.
        Intent intent = new Intent(owner.getActivity(), videoPlayer.class);
        // Needs at least three entries in videoList, else get(2) throws; the entry goes under the
        // key "vid".
        intent.putExtra("vid", owner.videoList.get(2));
        owner.startActivity(intent);
    }
}
