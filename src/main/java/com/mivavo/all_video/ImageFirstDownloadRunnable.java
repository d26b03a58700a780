/*
 * Passes the owner's first image list entry, first image field and first image layout to
 * startDownload; the list must hold at least one entry.
 */
package com.mivavo.all_video;

class ImageFirstDownloadRunnable implements Runnable {
    final ImageFirstClickListener owner;

    ImageFirstDownloadRunnable(ImageFirstClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.startDownload(owner.owner.imageList.get(0), owner.owner.editImage1, owner.owner.imageLayout1);
    }
}
