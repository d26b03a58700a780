/*
 * Lists each download whose id is in MainActivity.downloadIds when the screen is created, and
 * refreshes the rows from DownloadManager. A background thread started in onResume calls
 * updateRows about once a second and stops after onPause clears visible. Each row's new text goes
 * to the UI thread through ProgressUpdater. Row i is paired with downloadIds entry i by index.
 */
package com.mivavo.all_video;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The download queue: a row for each download started in this run, with its title, state and
 * progress, read from the DownloadManager every second while the screen shows.
 */
public class queue extends AppCompatActivity {
    final int maxTitleLength = 30;
    /**
     * One holder per download, in downloadIds order; filled only in onCreate.
     */
    final ArrayList<ProgressRowHolder> rows = new ArrayList<>();
    /**
     * Written on the UI thread and read by the poll thread, hence volatile.
     */
    volatile boolean visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue);
        LinearLayout list = findViewById(R.id.queue_list);
        for (int i = 0; i < MainActivity.downloadIds.size(); i++) {
            View row = getLayoutInflater().inflate(R.layout.queue_row, list, false);
            list.addView(row);
            rows.add(new ProgressRowHolder(this, row));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (visible) {
                    updateRows();
                    try {
                        // The loop checks visible only between sleeps, so it may run one more
                        // update after onPause.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    void updateRows() {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        for (int i = 0; i < rows.size(); i++) {
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(MainActivity.downloadIds.get(i)));
            // An id the manager no longer knows gives an empty cursor, and that row keeps its last
            // values.
            if (cursor.moveToFirst()) {
                int total = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The guard covers an unknown size, which the manager reports as -1, giving 0. For
                // 512 of 2048 bytes: 512*100/2048 = 25.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                runOnUiThread(new ProgressUpdater(rows.get(i), cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)),
                        state(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))), percent, total));
            }
            // Closed for every id, matched or not.
            cursor.close();
        }
    }

    static String state(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "Pending";
            case DownloadManager.STATUS_RUNNING:
                return "Downloading";
            case DownloadManager.STATUS_PAUSED:
                return "Paused";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "Completed";
            default:
                // Any other status, STATUS_FAILED included, shows as Failed.
                return "Failed";
        }
    }
}
