/*
 * Watches a MainActivity WebView for media URLs and feeds them to the activity. Each loaded
 * resource, finished page and attempted navigation whose URL passes AppUtils.isMediaUrl and
 * contains neither youtube.com nor googlevideo.com is pushed onto the front of activity.mediaLinks
 * with the page title, or "Unknown", and the page URL, and the whole list then goes to
 * handleMediaLinks. Page start and finish also drive the activity's URL box and progress bar.
 */
package com.mivavo.all_video;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import utils.AppUtils;
import web.PageScript;

class PageWebViewClient extends WebViewClient {
    final MainActivity activity;
    final String pageUrl;

    PageWebViewClient(MainActivity activity, String pageUrl) {
        this.activity = activity;
        this.pageUrl = pageUrl;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // The newest link goes to index 0; no duplicate check is made, so a URL loaded twice is
        // added twice.
        if (AppUtils.isMediaUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com")) {
            activity.mediaLinks.add(0, new MediaLink(url, view.getTitle() != null ? view.getTitle() : "Unknown", view.getUrl()));
            activity.handleMediaLinks(activity.mediaLinks);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The superclass gets pageUrl, the URL this client was built with, not the finished page's
        // URL.
        super.onPageFinished(view, pageUrl);
        if (AppUtils.isMediaUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com")) {
            activity.mediaLinks.add(0, new MediaLink(url, view.getTitle() != null ? view.getTitle() : "Unknown", view.getUrl()));
            activity.handleMediaLinks(activity.mediaLinks);
        }

        // After each finished page the URL from PageScript is loaded into the same view.
        view.loadUrl(PageScript.getUrl());

        activity.progressBar.setVisibility(ProgressBar.GONE);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The address box follows each page start, and the progress bar shows until onPageFinished
        // hides it.
        activity.urlInput.setText(url);
        activity.progressBar.setVisibility(ProgressBar.VISIBLE);
    }


    @Override
    @TargetApi(21)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        super.shouldOverrideUrlLoading(view, request);

        // Returning true for "intent:" links stops the WebView from loading them.
        if (request.getUrl().toString().startsWith("intent:")) {
            return true;
        }
        // Media links are captured instead of followed; youtube.com or googlevideo.com URLs get an
        // inline notice page in place of the target, and anything else returns false so the
        // WebView loads it normally.
        if (AppUtils.isMediaUrl(request.getUrl().toString()) && !request.getUrl().toString().contains("youtube.com") && !request.getUrl().toString().contains("googlevideo.com")) {
            activity.mediaLinks.add(0, new MediaLink(request.getUrl().toString(), view.getTitle() != null ? view.getTitle() : "Unknown", view.getUrl()));
            activity.handleMediaLinks(activity.mediaLinks);
            return true;
        } else if (request.getUrl().toString().contains("youtube.com") || request.getUrl().toString().contains("googlevideo.com")) {
            view.loadData("<html><head><title>We Don't Support Download From Youtube</title><body>" +
                    "<h1>We Don't Support Download From Youtube</h1>" +
                    "<p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n try other websites and be happy . :)</p>" +
                    "</body></head></html>", "text/html", "UTF-8");
            return true;

        }
        return false;
    }


    /**
     * Older string-based variant of the override above, applying the same intent, media and host
     * rules.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.startsWith("intent:")) {
            return true;
        }

        if (AppUtils.isMediaUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com")) {
            activity.mediaLinks.add(0, new MediaLink(url, view.getTitle() != null ? view.getTitle() : "Unknown", view.getUrl()));
            activity.handleMediaLinks(activity.mediaLinks);
            return true;

        } else if (url.contains("youtube.com") || url.contains("googlevideo.com")) {
            view.loadData("<html><head><title>We Don't Support Download From Youtube</title><body>" +
                    "<h1>We Don't Support Download From Youtube</h1>" +
                    "<p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n try other websites and be happy . :)</p>" +
                    "</body></head></html>", "text/html", "UTF-8");
            return true;

        }
        return false;

    }
}
