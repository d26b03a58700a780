/*
 * Takes a web address, fetches its page on a background thread and passes the text to a result
 * handler; opened with a "try" list, it instead forwards those addresses. onCreateView wires the
 * field, the paste button and the handler and, for a list, sets the static resultsPending flag,
 * which onResume consumes to call showResults. The static isResumed flag, shared by all instances,
 * is true from onResume to onPause.
 */
package com.mivavo.all_video;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * MP4 search: fetches the page at the typed address, finds the quoted .mp4 links in it and shows
 * them in the rows dialog. Opened with a "try" list, it shows that list.
 */
public class Mp4SearcherFragment extends DialogFragment {
    static boolean isResumed = false;
    static boolean resultsPending = false;
    EditText urlInput;
    ProgressDialog loadingDialog;
    String url = "";
    String sourceUrl = "";
    String savedUrl = "";
    ArrayList<String> savedUrls = new ArrayList<>();
    int retryIndex = 0;
    SearchResultHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp4searcher_dialog, container, false);
        urlInput = view.findViewById(R.id.editurl);
        urlInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        view.findViewById(R.id.btnpaste).setOnClickListener(new PasteSearchUrlClickListener(this));
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setCancelable(false);
        handler = new SearchResultHandler(this);
        if (getArguments() != null) {
            // Copied, so later changes to savedUrls leave the bundle alone; a bundle without a
            // "try" list makes this copy throw.
            savedUrls = new ArrayList<>(getArguments().getStringArrayList("try"));
            resultsPending = true;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (resultsPending) {
            // Cleared before showing, so a later resume does not open the rows dialog a second
            // time.
            resultsPending = false;
            showResults();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Fetches the page off the UI thread; its source, or "" on a failure, reaches the handler as
     * message 0.
     */
    void loadUrl(final String address, final String method, final String userAgent) {
        sourceUrl = address;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder source = new StringBuilder();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                    // The method name is upper-cased, so "get" becomes GET; HttpURLConnection
                    // rejects unknown names with a ProtocolException, an IOException that is
                    // caught below.
                    conn.setRequestMethod(method.toUpperCase());
                    conn.setRequestProperty("User-Agent", userAgent);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // Read with the platform default charset, line by line; each line gets a "\n"
                    // back, so a page with lines "a" and "b" gives "a\nb\n".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        source.append(line).append("\n");
                    }
                    reader.close();
                    conn.disconnect();
                } catch (IOException e) {
                    // Drops any partly read text, so a failure mid-read still yields exactly "".
                    source.setLength(0);
                }
                // Sent on both the success and failure paths, so each finished fetch ends in one
                // message 0.
                handler.obtainMessage(0, source.toString()).sendToTarget();
            }
        }).start();
    }

    /**
     * Shows the found links as the rows dialog's videos, in place of this dialog.
     */
    void showResults() {
        MediaInfoFragment infoFragment = new MediaInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imagelist", new ArrayList<String>());
        bundle.putStringArrayList("videolist", savedUrls);
        bundle.putStringArrayList("m3u8list", new ArrayList<String>());
        bundle.putString("desc", "");
        infoFragment.setArguments(bundle);
        infoFragment.show(getFragmentManager(), "fragment_info");
        // Dismissed after show, so the rows dialog takes this one's place.
        dismiss();
    }
}
