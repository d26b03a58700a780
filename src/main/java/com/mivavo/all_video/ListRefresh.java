package com.mivavo.all_video;

/**
 * A list that reloads when asked, as the files screen after a rename.
 */
public interface ListRefresh {
    interface OnRefreshListener {
        void onRefreshRequested();
    }
}
