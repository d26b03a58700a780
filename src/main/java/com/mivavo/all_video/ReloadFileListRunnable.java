package com.mivavo.all_video;

/**
 * Loads the files screen's list once storage may be read.
 */
class ReloadFileListRunnable implements Runnable {
    final recyclerview activity;

    ReloadFileListRunnable(recyclerview activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadFileList();
    }
}
