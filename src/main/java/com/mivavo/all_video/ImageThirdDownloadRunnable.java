package com.mivavo.all_video;

class ImageThirdDownloadRunnable implements Runnable {
    final ImageThirdClickListener listener;

    ImageThirdDownloadRunnable(ImageThirdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Callback for ImageThirdClickListener. It downloads imageList index 2 using
        // the third-slot views.
        listener.owner.startDownload(
                (String) listener.owner.imageList.get(2),
                listener.owner.editImage3,
                listener.owner.imageLayout3
        );
    }
}
