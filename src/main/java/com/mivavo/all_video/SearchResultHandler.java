/*
 * Handles page-loaded messages for Mp4SearcherFragment, where what is 0 and obj holds the page
 * text, by scanning the page for quoted http links that contain .mp4. If the first try finds
 * nothing, it reloads sourceUrl once with a desktop user agent, tracked by retryIndex. If links
 * are found, it resets retryIndex, closes the loading dialog and shows the results or marks them
 * as pending. If the retry also finds nothing, it closes the dialog and shows a toast.
 */
package com.mivavo.all_video;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import utils.AppUtils;
import utils.UrlUtils;

class SearchResultHandler extends Handler {
    final Mp4SearcherFragment owner;

    SearchResultHandler(Mp4SearcherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            owner.savedUrl = (String) msg.obj;
            owner.savedUrls.clear();
            owner.savedUrls = AppUtils.findMatches(
                    AppUtils.cleanPageSource(owner.savedUrl),
                    "\"(http([^\"]+)?\\.mp4([^\"]+)?)\""
            );
            // retryIndex 0 marks the first attempt. Setting it to 1 before the reload sends a
            // second empty result to the toast branch instead of reloading again.
            if (owner.retryIndex == 0 && owner.savedUrls.size() == 0) {
                owner.retryIndex = 1;
                owner.loadUrl(owner.sourceUrl, "get", UrlUtils.userAgentFor("Desktop"));
            } else if (owner.savedUrls.size() > 0) {
                owner.retryIndex = 0;
                ProgressDialog dialog = owner.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    owner.loadingDialog.dismiss();
                }
                if (Mp4SearcherFragment.isResumed) {
                    owner.showResults();
                } else {
                    // When the fragment isn't resumed, this static flag records that results are
                    // waiting to be shown.
                    Mp4SearcherFragment.resultsPending = true;
                }
            } else {
                // Reached when retryIndex is already nonzero and no links were found. retryIndex
                // stays 1 here.
                ProgressDialog dialog = owner.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    owner.loadingDialog.dismiss();
                }
                Toast.makeText(
                        owner.getActivity(),
                        "Sorry to tell you that we are not able to find your Video. but you can try other URL. ",
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }
}
