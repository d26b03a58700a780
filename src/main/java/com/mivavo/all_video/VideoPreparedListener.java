package com.mivavo.all_video;

import android.media.MediaPlayer;

/**
 * Once the video is prepared, closes the buffering dialog and starts playback.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final videoPlayer activity;

    VideoPreparedListener(videoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoPlayer.bufferingDialog.dismiss();
        activity.videoView.start();
    }
}
