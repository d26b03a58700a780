/*
 * Editor-action handler for the Mp4SearcherFragment's URL field. It extracts a URL from the typed
 * text, stores it on the fragment, shows the loading dialog and starts a GET load with the mobile
 * user agent.
 */
package com.mivavo.all_video;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import utils.UrlUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final Mp4SearcherFragment owner;

    SearchEditorActionListener(Mp4SearcherFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        owner.url = UrlUtils.extractUrl(v.getText().toString());
        // An empty result means no URL was found, so only a toast is shown.
        if (owner.url.isEmpty()) {
            Toast.makeText(
                    owner.getActivity(),
                    "Your URL is invalid. please try to put correct URL to begin Search.",
                    Toast.LENGTH_LONG
            ).show();
            // Every path returns false, so the editor's default action handling still runs.
            return false;
        }
        try {
            owner.loadingDialog.setMessage("Loading");
            owner.loadingDialog.show();
            owner.loadUrl(owner.url, "get", UrlUtils.userAgentFor("mobile"));
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }
}
