/*
 * Background thread that waits a short random time, wraps one extracted link in a new list and
 * hands that list to MainActivity.handleMediaLinks on the UI thread.
 */
package com.mivavo.all_video;

import java.util.ArrayList;
import java.util.Random;

import utils.AppUtils;

class VideoLinkThread extends Thread {
    final MainActivity activity;
    final String url;
    final String title;
    final String subtitle;

    VideoLinkThread(MainActivity activity, String url, String title, String subtitle) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void run() {
        try {
            // Delay is 100 ms plus up to 500 ms, so between 100 and just under 600 ms; an
            // interrupt ends the thread with only a stack trace and no link is handled.
            Thread.sleep((long) (new Random().nextDouble() * 500) + 100);

            ArrayList<MediaLink> mediaLinks = new ArrayList<>();
            // The link is the text AppUtils.extractMatch finds in url for the pattern "http"
            // followed by characters up to a double quote; title and subtitle fill the MediaLink's
            // other two fields.
            mediaLinks.add(new MediaLink(AppUtils.extractMatch(url, "(http[^\"]+)"),
                    title, subtitle));
            // handleMediaLinks shows a dialog and starts a task: it needs the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.handleMediaLinks(mediaLinks);
                }
            });

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
