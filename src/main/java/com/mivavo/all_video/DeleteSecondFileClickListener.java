/*
 * Click handler that deletes the file at the MediaInfoFragment's m3u8Path2, hides the second-slot
 * layout and shows a toast when the delete succeeds.
 */
package com.mivavo.all_video;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class DeleteSecondFileClickListener implements View.OnClickListener {
    final MediaInfoFragment owner;

    DeleteSecondFileClickListener(MediaInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        File videoFile = new File(owner.m3u8Path2);
        // A missing file leaves the layout visible and shows nothing.
        if (videoFile.exists()) {
            boolean deleted = videoFile.delete();
            // The layout is hidden even when delete() returns false, so a failed delete still
            // takes the row out of view.
            owner.m3u8Layout2.setVisibility(View.GONE);
            // The toast needs both owner.isAdded() and a successful delete.
            if (owner.isAdded() && deleted) {
                Toast.makeText(owner.getContext(), "File has been deleted!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
