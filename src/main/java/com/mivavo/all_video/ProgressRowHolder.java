/*
 * Looks up the five views of one queue row once, by id, and keeps them in final fields with the
 * queue instance that owns the row, so later updates need no further lookups.
 */
package com.mivavo.all_video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one row of the download queue.
 */
class ProgressRowHolder {
    final queue settings;
    final TextView title;
    final TextView subtitle;
    final TextView total;
    final TextView percent;
    final ProgressBar progressBar;

    ProgressRowHolder(queue settings, View row) {
        this.settings = settings;
        title = row.findViewById(R.id.title);
        subtitle = row.findViewById(R.id.subtitle);
        total = row.findViewById(R.id.total);
        percent = row.findViewById(R.id.percent);
        progressBar = row.findViewById(R.id.progress);
    }
}
