package utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Hands one download to the system DownloadManager.
 */
public class DownloadManagerHelper {
    /**
     * Enqueues url into the file at path, with a notification when notify holds; returns its id.
     */
    public static long enqueue(Context context, String url, String path, boolean notify) {
        File file = new File(path);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle(file.getName());
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(notify);
        request.setNotificationVisibility(notify ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
