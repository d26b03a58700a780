/*
 * Mirrors WebView load progress into the activity's progress bar and, on each progress update,
 * dims the back and forward buttons to 0.7 alpha when the view cannot move that way and restores
 * full opacity when it can.
 */
package com.mivavo.all_video;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final MainActivity activity;

    ProgressChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        if (activity.webView.canGoBack())
            activity.browserBackButton.setAlpha(1.0f);
        else
            activity.browserBackButton.setAlpha(0.7f);

        if (activity.webView.canGoForward())
            activity.browserNextButton.setAlpha(1.0f);
        else
            activity.browserNextButton.setAlpha(0.7f);


    }
}
