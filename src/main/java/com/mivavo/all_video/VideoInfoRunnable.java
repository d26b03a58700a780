/*
 * Builds a one-entry MediaLink list from the values given at construction, then passes it on
 * through runOnUiThread.
 */
package com.mivavo.all_video;

import java.util.ArrayList;

/**
 * Hands a video that the page script reported through onVSI to handleMediaLinks on the UI thread.
 */
class VideoInfoRunnable implements Runnable {
    final MainActivity activity;
    final String metaLink;
    final String url;
    final String title;

    VideoInfoRunnable(MainActivity activity, String metaLink, String url, String title) {
        this.activity = activity;
        this.metaLink = metaLink;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        final ArrayList<MediaLink> mediaLinks = new ArrayList<>();
        // MediaLink takes the title before the url, unlike this class's constructor order.
        mediaLinks.add(new MediaLink(metaLink, title, url));
        // If run is already on the UI thread, runOnUiThread calls handleMediaLinks at once rather
        // than queuing it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.handleMediaLinks(mediaLinks);
            }
        });
    }
}
