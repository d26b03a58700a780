package com.mivavo.all_video;

/**
 * Once storage may be written, the folder button shows the download folder.
 */
class LabelUpdateRunnable implements Runnable {
    final DownloadDialogFragment2 owner;

    LabelUpdateRunnable(DownloadDialogFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dirButton.setText(owner.getSaveDirectory());
    }
}
