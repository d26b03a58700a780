package com.mivavo.all_video;

import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.Toolbar;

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
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        new ToolbarEditorActionListener(activity, toolbar).onEditorAction(activity.urlInput, EditorInfo.IME_ACTION_SEARCH, null);
        return true;
    }
}
