package com.mivavo.all_video;

/**
 * Once storage may be written, opens the folder chooser of the download dialog.
 */
class LaunchDirectoryChooserRunnable implements Runnable {
    final ChooseDirClickListener owner;

    LaunchDirectoryChooserRunnable(ChooseDirClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.launchDirectoryChooser();
    }
}
