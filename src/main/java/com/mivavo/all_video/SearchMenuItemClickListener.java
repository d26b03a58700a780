/*
 * Makes the menu's search item act like the search key on MainActivity's address bar.
 */
package com.mivavo.all_video;

import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

/**
 * The menu's search button: does what the bar's search key does.
 */
class SearchMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final MainActivity activity;

    SearchMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The result of onEditorAction is ignored: blank text loads nothing, and the menu click
        // still counts as handled.
        new ToolbarEditorActionListener(activity, null).onEditorAction(activity.urlInput, EditorInfo.IME_ACTION_SEARCH, null);
        return true;
    }
}
