package com.mivavo.all_video;

class SecondUrlRunnable implements Runnable {
    final DownloadPermissionListener owner;

    SecondUrlRunnable(DownloadPermissionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Downloads the second video. videoList needs at least two entries.
        owner.owner.startDownload(owner.owner.videoList.get(1), owner.owner.editVideo2, owner.owner.videoLayout2);
    }
}
