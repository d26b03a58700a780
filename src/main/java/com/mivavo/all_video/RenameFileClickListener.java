/*
 * Positive-button handler for a RenameFileDialogFragment that renames its file to the typed name
 * and keeps the stored extension. It builds the new path from the fragment's fileUri, tells
 * AppUtils about the removed and added files, asks the fragment's refresh listener to reload, and
 * reports each outcome with a toast.
 */
package com.mivavo.all_video;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import utils.AppUtils;

class RenameFileClickListener implements DialogInterface.OnClickListener {
    final RenameFileDialogFragment owner;
    final EditText nameInput;

    RenameFileClickListener(RenameFileDialogFragment owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast result;
        // An unchanged name is treated as a failure: it gets the same refusal toast and no rename
        // happens.
        if (owner.fileExtension.equals("emptyorerror") || owner.originalName.equals(nameInput.getText().toString())) {
            result = Toast.makeText(owner.getActivity(), "Sorry we aren't able to rename your file.", Toast.LENGTH_LONG);
            result.show();
            return;
        }
        try {
            File oldFile = new File(Uri.parse(owner.fileUri).getPath());
            File newFile = new File(Uri.parse(owner.fileUri.replaceAll(owner.nameSuffixPattern, "")
                    + nameInput.getText().toString() + "." + owner.fileExtension).getPath());
            // renameTo reports most failures by returning false, which leads to the retry toast.
            // An exception from parsing or renaming reaches the same toast through the catch.
            if (oldFile.renameTo(newFile)) {
                AppUtils.notifyFileRemoved(oldFile, owner.getActivity());
                AppUtils.notifyFileAdded(newFile, owner.getActivity());
                owner.refreshListener.onRefreshRequested();
                result = Toast.makeText(owner.getActivity(), "Renamed Successful.", Toast.LENGTH_SHORT);
            } else {
                result = Toast.makeText(owner.getActivity(), "There is a problem to rename your file. please try again!", Toast.LENGTH_LONG);
            }
            result.show();
        } catch (Exception e) {
            result = Toast.makeText(owner.getActivity(), "There is a problem to rename your file. please try again!", Toast.LENGTH_LONG);
            result.show();
        }
    }
}
