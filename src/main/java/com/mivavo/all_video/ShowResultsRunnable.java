package com.mivavo.all_video;

/**
 * Once storage may be written, opens the folder chooser of the download dialog.
 */
class ShowResultsRunnable implements Runnable {
    final StoragePermissionClick owner;

    ShowResultsRunnable(StoragePermissionClick owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.launchDirectoryChooser();
    }
}
