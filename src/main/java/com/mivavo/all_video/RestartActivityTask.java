/*
 * Restarts a recyclerview activity by finishing it and starting it again with the same intent it
 * was launched with.
 */
package com.mivavo.all_video;

class RestartActivityTask implements Runnable {
    final recyclerview activity;

    RestartActivityTask(recyclerview activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
