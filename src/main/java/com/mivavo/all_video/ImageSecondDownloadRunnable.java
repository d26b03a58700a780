package com.mivavo.all_video;

class ImageSecondDownloadRunnable implements Runnable {

    /**
    *
    * Starts the download of the second list entry into its views.
    */

    final ImageSecondClickListener owner;

    ImageSecondDownloadRunnable(ImageSecondClickListener w) {
        owner = w;
    }

    @Override
    public void run() {
        // Index 1 is the second entry, so imageList needs at least two items.
        owner.owner.startDownload((String) owner.owner.imageList.get(1), owner.owner.editImage2, owner.owner.imageLayout2);
    }
}
