package com.mivavo.all_video;

import android.net.Uri;
import android.util.Patterns;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Loads the address typed in the bar, or searches the typed words, in the in-app browser. The
 * toolbar that MainActivity hands in is not needed.
 */
class ToolbarEditorActionListener implements TextView.OnEditorActionListener {
    final MainActivity activity;

    ToolbarEditorActionListener(MainActivity activity, Toolbar toolbar) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = v.getText().toString().trim();
        if (text.isEmpty()) return false;
        // An address typed with its scheme loads as is (WEB_URL wants a top-level domain).
        if (text.matches("(?i)^https?://\\S+") || !text.contains(" ") && Patterns.WEB_URL.matcher(text).matches()) {
            activity.loadInBrowser(text.matches("(?i)^https?://.*") ? text : "http://" + text);
        } else {
            activity.loadInBrowser("https://www.google.com/search?q=" + Uri.encode(text));
        }
        return true;
    }
}
