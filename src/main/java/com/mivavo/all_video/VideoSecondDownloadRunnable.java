/*
 * Passes the owner's second video list entry, second video field and second video layout to
 * startDownload; the list must hold at least two entries.
 */
package com.mivavo.all_video;

class VideoSecondDownloadRunnable implements Runnable {
    final VideoSecondClickListener owner;

    VideoSecondDownloadRunnable(VideoSecondClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.startDownload(owner.owner.videoList.get(1), owner.owner.editVideo2, owner.owner.videoLayout2);
    }
}
