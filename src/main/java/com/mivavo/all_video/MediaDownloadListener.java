/*
 * Hands a WebView download to MainActivity's dialog with the URL, the "webview" tag, content
 * length, a dotted extension and a guessed file name.
 */
package com.mivavo.all_video;

import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

/**
 * Opens the download dialog in its "webview" form for a download that the browser starts.
 */
class MediaDownloadListener implements DownloadListener {
    final MainActivity activity;

    MediaDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // An unknown MIME type yields null here, which becomes an empty suffix; "video/mp4" gives
        // ".mp4".
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
        activity.showDownloaderFragment(url, "webview", contentLength, extension == null ? "" : "." + extension,
                URLUtil.guessFileName(url, contentDisposition, mimetype));
    }
}
