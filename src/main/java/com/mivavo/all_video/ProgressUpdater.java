/*
 * Writes one snapshot of a download's progress into a row holder's views: title, subtitle,
 * formatted progress text, percent label and bar. Because it touches views, it must run on the UI
 * thread.
 */
package com.mivavo.all_video;

import utils.AppUtils;

class ProgressUpdater implements Runnable {
    final ProgressRowHolder holder;
    final String title;
    final String subtitle;
    final int percent;
    final int total;

    ProgressUpdater(ProgressRowHolder holder, String title, String subtitle, int percent, int total) {
        this.holder = holder;
        this.title = title;
        this.subtitle = subtitle;
        this.percent = percent;
        this.total = total;
    }

    @Override
    public void run() {
        // With a maxTitleLength of 20, a 30-character title shows only its first 20 characters.
        holder.title.setText((title.length() > holder.settings.maxTitleLength) ? title.substring(0, holder.settings.maxTitleLength) : title);
        holder.subtitle.setText(subtitle);
        holder.total.setText(AppUtils.formatProgress(percent, total));
        holder.percent.setText(String.valueOf(percent) + "%");
        holder.progressBar.setProgress(percent);
    }

}
