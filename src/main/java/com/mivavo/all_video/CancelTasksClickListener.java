/*
 * Click handler that cancels up to three download tasks held by a MediaInfoFragment, skipping any
 * that are null, and then closes the fragment's dialog.
 */
package com.mivavo.all_video;

import android.view.View;

class CancelTasksClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    CancelTasksClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.downloadTask1 != null) {
            owner.downloadTask1.cancel(true);
        }
        if (owner.downloadTask2 != null) {
            owner.downloadTask2.cancel(true);
        }
        if (owner.downloadTask3 != null) {
            owner.downloadTask3.cancel(true);
        }
        // The dismiss runs after the cancel calls, whether or not any task existed.
        owner.getDialog().dismiss();
    }
}
