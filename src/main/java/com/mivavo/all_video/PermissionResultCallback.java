package com.mivavo.all_video;

/**
 * Loads the files screen's list once storage may be read.
 */
class PermissionResultCallback implements Runnable {
    final recyclerview activity;

    PermissionResultCallback(recyclerview activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadFileList();
    }
}
