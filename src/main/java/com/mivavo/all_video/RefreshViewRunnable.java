/*
 * Calls the owner's storagePermission onDenied handler, passing the owner activity itself.
 */
package com.mivavo.all_video;

class RefreshViewRunnable implements Runnable {
    final recyclerview owner;

    RefreshViewRunnable(recyclerview owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.storagePermission.onDenied(owner);
    }
}
