package com.mivavo.all_video;

class PermissionGrantedDownloadRunnable implements Runnable {
    final WritePermissionSecondClickListener listener;

    PermissionGrantedDownloadRunnable(WritePermissionSecondClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Callback for WritePermissionSecondClickListener. It downloads imageList index 2 using
        // the third-slot views.
        listener.owner.startDownload(
                (String) listener.owner.imageList.get(2),
                listener.owner.editImage3,
                listener.owner.imageLayout3
        );
    }
}
