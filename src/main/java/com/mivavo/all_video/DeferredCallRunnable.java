package com.mivavo.all_video;

class DeferredCallRunnable implements Runnable {

    /**
    *
    * Opens the directory chooser of the settings fragment.
    */

    final StoragePermissionPrefListener owner;

    DeferredCallRunnable(StoragePermissionPrefListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // Opens the chooser of the fragment that the listener holds at run time.
        owner.fragment.openDirectoryChooser();
    }
}
