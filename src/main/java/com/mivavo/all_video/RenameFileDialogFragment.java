package com.mivavo.all_video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.regex.Pattern;

/**
 * The rename dialog of a file row: the typed name replaces the name and keeps the extension; the
 * list reloads after a rename.
 */
public class RenameFileDialogFragment extends DialogFragment {
    String fileUri;
    String originalName;
    /**
     * The name's extension, "emptyorerror" when it has none.
     */
    String fileExtension;
    /**
     * Matches the file's name at the end of fileUri.
     */
    String nameSuffixPattern;
    ListRefresh.OnRefreshListener refreshListener;

    public static RenameFileDialogFragment newInstance(String path) {
        RenameFileDialogFragment fragment = new RenameFileDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        fileUri = getArguments().getString("path");
        String name = new File(fileUri).getName();
        int dot = name.lastIndexOf('.');
        originalName = dot > 0 ? name.substring(0, dot) : name;
        fileExtension = dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "emptyorerror";
        nameSuffixPattern = Pattern.quote(name) + "$";
        refreshListener = (ListRefresh.OnRefreshListener) getActivity();
        EditText nameInput = new EditText(getActivity());
        nameInput.setText(originalName);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rename)
                .setView(nameInput)
                .setPositiveButton(R.string.rename, new RenameFileClickListener(this, nameInput))
                .setNegativeButton(R.string.cancel, new CancelDialogClickListener(this))
                .create();
    }
}
