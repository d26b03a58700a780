/*
 * Shows a dialog that collects a media URL and a save-as name, then hands the download to the
 * system DownloadManager. onCreateView reads the URL, source, id, size and extension from the
 * fragment arguments, fills the fields, and shapes the buttons by the source string: "webview",
 * "addnewdownload" or any other value. It also advances or resets the shared ad counter in
 * AppConfig and asks for write-storage permission through a PermissionRequest helper. The
 * directory picked in the chooser is saved under the same preference key that startDownload and
 * getSaveDirectory read. Each download's id is added to the shared MainActivity.downloadIds list.
 */
package com.mivavo.all_video;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.mivavo.all_video.config.AppConfig;

import java.io.File;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import utils.AppUtils;
import utils.PermissionRequest;
import utils.UrlUtils;

public class DownloadDialogFragment2 extends DialogFragment {
    TextView headerView;
    TextView formatView;
    TextView dirDownloadView;

    EditText webAddressEdit;
    EditText saveAsEdit;

    Button downloadButton;
    Button streamButton;
    Button cancelButton;
    Button copyButton;
    Button pasteButton;
    Button dirButton;


    String webAddress = "";
    String fromWeb;
    String id;
    String fileName;
    String saveDir;
    String destinationPath;
    String extension;
    String folderName;
    String title;


    /**
     * Read with getLong, so it is 0 when the argument is absent; only values above 10 replace the
     * format label in webview mode.
     */
    Long size;
    SharedPreferences prefs;
    PermissionRequest permissionHelper;
    /**
     * Request code checked by onRequestPermissionsResult to route the write-storage result to the
     * helper.
     */
    final int writeRequestCode = 6282;
    /**
     * Tags the directory chooser started by launchDirectoryChooser so onActivityResult can
     * recognise its result.
     */
    final int dirRequestCode = 8729;
    boolean pendingFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.mp4video_info_dialog, container, false);
        // Keeps the soft keyboard hidden for the host window; any failure here is only logged and
        // the dialog still builds.
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            Log.i("keyboards", e.getMessage());
        }
        copyButton = view.findViewById(R.id.btncopy);
        pasteButton = view.findViewById(R.id.btnpast);
        dirButton = view.findViewById(R.id.btndir);
        cancelButton = view.findViewById(R.id.btncancel);
        streamButton = view.findViewById(R.id.btnstream);
        downloadButton = view.findViewById(R.id.btndownload);

        webAddressEdit = view.findViewById(R.id.editwebadress);
        saveAsEdit = view.findViewById(R.id.editsaveas);
        formatView = view.findViewById(R.id.format);
        dirDownloadView = view.findViewById(R.id.btndirdownload);
        headerView = view.findViewById(R.id.header);

        Bundle bd = new Bundle();
        // Arguments are read without defaults, so a missing key yields null; fromWeb is compared
        // with equals below and so must be present.
        webAddress = getArguments().getString("webadress");
        fromWeb = getArguments().getString("fromWeb");
        id = getArguments().getString("id");
        size = getArguments().getLong("size");
        extension = getArguments().getString("extension");
        title = getArguments().getString("title");


        title = "";
        // The URL field starts with the argument and the save-as field with a generated name; if
        // the argument was empty but the field holds text, that text becomes webAddress.
        webAddressEdit.setText(webAddress);
        saveAsEdit.setText(AppUtils.generateFileName());
        if (webAddressEdit.getText() != null) {
            if (webAddress.isEmpty() && !webAddressEdit.getText().toString().isEmpty())
                webAddress = webAddressEdit.getText().toString();
        }

        // The label starts as whatever UrlUtils returns as the URL's extension; webview mode may
        // replace it with a size.
        formatView.setText(UrlUtils.getExtension(webAddress));

        // Webview mode hides the directory and stream buttons and shows the public Downloads
        // directory, which is where startDownload writes in this mode.
        if (fromWeb.equals("webview")) {
            headerView.setText(getResources().getString(R.string.dialog_title));
            dirButton.setVisibility(View.GONE);
            streamButton.setVisibility(View.GONE);

            // If the directory cannot be resolved, the label keeps its layout text.
            try {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dirDownloadView.setText(path.toString());
            } catch (Exception e) {
            }
            dirDownloadView.setVisibility(View.VISIBLE);
            // Sizes of 10 or less, including the 0 from a missing argument, leave the extension
            // shown; a size of 2048 would be shown as AppUtils.formatSize(2048) instead.
            if (size > 10) {
                formatView.setText(AppUtils.formatSize(size));
            }
        } else {


            // "addnewdownload" offers paste instead of copy and no streaming; any other
            // non-webview source offers copy and stream.
            if (fromWeb.equals("addnewdownload")) {
                headerView.setText(getResources().getString(R.string.dialog_title3));
                copyButton.setVisibility(View.GONE);
                pasteButton.setVisibility(View.VISIBLE);
                streamButton.setVisibility(View.GONE);

            } else {

                headerView.setText(getResources().getString(R.string.dialog_title));
                copyButton.setVisibility(View.VISIBLE);
                pasteButton.setVisibility(View.GONE);
                streamButton.setVisibility(View.VISIBLE);
            }
            dirButton.setVisibility(View.VISIBLE);
            // The id is appended to whichever title was set above; a null id appends the text
            // "null".
            headerView.setText(headerView.getText().toString() + id);
        }


        // Ad pacing shared across openings: below the threshold each opening adds one; at the
        // threshold a loaded ad is shown and the counter reset, otherwise a load starts and the
        // counter stays put so the next opening tries again. With a threshold of 3, the ad comes
        // on the fourth opening after a reset.
        if (AppConfig.adCounter == AppConfig.adThreshold) {
            if (MainActivity.interstitialAd.isAdLoaded()) {
                AppConfig.adCounter = 0;
                MainActivity.interstitialAd.show();
            } else {
                MainActivity.interstitialAd.loadAd();
            }
        } else
            AppConfig.adCounter += 1;

        folderName = getResources().getString(R.string.foldername);
        // Kept in a field because getSaveDirectory reads it without reloading.
        prefs = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);

        // dir setting
        dirButton.setText(getResources().getString(R.string.dialog_subtitle2));
        Runnable r = new LabelUpdateRunnable(this);
        int testPermission = 6282;

        // The runnable r is built with this fragment; the code passed has the same value as
        // writeRequestCode, the only code onRequestPermissionsResult handles.
        permissionHelper = new PermissionRequest(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                r, testPermission);
        permissionHelper.request(getActivity());

        // Each listener is built with this fragment so it can reach its fields and methods.
        copyButton.setOnClickListener(new CopyUrlClickListener(this));
        pasteButton.setOnClickListener(new PasteUrlClickListener(this));
        dirButton.setOnClickListener(new ChooseDirClickListener(this));
        cancelButton.setOnClickListener(new DismissClick(this));
        streamButton.setOnClickListener(new StreamClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from this chooser that reports a selected directory is stored; a cancelled
        // chooser leaves the preference and the button text unchanged.
        if (requestCode == dirRequestCode) {
            if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE).edit();
                // Stored under pref_dir so later calls to startDownload and getSaveDirectory pick
                // up the chosen directory.
                editor.putString(getResources().getString(R.string.pref_dir),
                        data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
                editor.apply();
                dirButton.setText(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case writeRequestCode:
                // An empty result array counts as a denial, as does any first result other than
                // granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionHelper.onGranted(getActivity());
                } else {
                    permissionHelper.onDenied(getActivity());
                }
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is embedded instead of shown as a dialog; otherwise
        // the window spans the full width and its height follows the content.
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        try {
            // The no-title feature has to be requested before the window content is set, which is
            // why it happens here and not in onStart.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

        }

        // Touches outside the dialog do not dismiss it, so it closes only through its own buttons
        // or back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Resolves the file name and save directory, then enqueues a DownloadManager request; if
     * building or enqueueing throws, it retries once with a generated file name.
     */
    void startDownload() {
        // An empty save-as field falls back to the name parsed from the URL, then to a generated
        // name; a typed name has every dot replaced, so "clip.final" becomes "clip_final" before
        // the URL's extension is appended.
        if (saveAsEdit.getText().toString().isEmpty()) {
            fileName = UrlUtils.getFileName(webAddress);
            if (fileName.isEmpty()) {
                fileName = AppUtils.generateFileName();
            }
        } else {
            fileName = saveAsEdit.getText().toString().replace(".", "_");
        }

        prefs = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // A stored directory wins; the "DEFAULT" fallback means none is stored, so the app folder
        // under external storage is built and saved for next time.
        if (!prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            saveDir = prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
        } else {
            saveDir = Environment.getExternalStorageDirectory() + File.separator +
                    getResources().getString(R.string.foldername);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getResources().getString(R.string.pref_dir), saveDir);
            editor.apply();
        }


        // mkdir creates only the last folder of the path, not missing parents.
        if (!new File(saveDir).exists()) {
            new File(saveDir).mkdir();
        }
        // Extension from UrlUtils is appended directly after the name, so the result is dir,
        // separator, name and extension with nothing added between name and extension.
        destinationPath = saveDir + File.separator + fileName + UrlUtils.getExtension(webAddress);


        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(webAddress));

            // Outside webview mode the file goes to the resolved directory; webview mode writes to
            // the public Downloads directory, using the extension argument when it is non-empty
            // and the URL's extension otherwise.
            if (!fromWeb.equals("webview")) {
                request.setDestinationUri(Uri.fromFile(new File(destinationPath)));
            } else {
                String ext = extension.isEmpty() ? UrlUtils.getExtension(webAddress) : extension;
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, fileName + ext);
            }
            request.allowScanningByMediaScanner();
            // Notification setting is taken as true when unset: the download then appears in the
            // Downloads UI with a notification that stays after completion; otherwise both are
            // hidden.
            if (prefs.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true)) {
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setVisibleInDownloadsUi(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            request.setTitle(fileName + UrlUtils.getExtension(webAddress));
            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // The id returned by enqueue is kept in the shared MainActivity.downloadIds list.
            MainActivity.downloadIds.add(manager.enqueue(request));
            Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Retry builds the same request, but only the file-path destination uses a freshly
            // generated name; the webview branch and the title still use fileName. A second
            // failure only shows a short toast.
            try {
                destinationPath = saveDir + File.separator + AppUtils.generateFileName() + UrlUtils.getExtension(webAddress);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(webAddress));
                if (!fromWeb.equals("webview")) {
                    request.setDestinationUri(Uri.fromFile(new File(destinationPath)));
                } else {
                    String ext = extension.isEmpty() ? UrlUtils.getExtension(webAddress) : extension;
                    request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS, fileName + ext);
                }
                request.allowScanningByMediaScanner();
                if (prefs.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true)) {
                    request.setVisibleInDownloadsUi(true);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                } else {
                    request.setVisibleInDownloadsUi(false);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                }
                request.setTitle(fileName + UrlUtils.getExtension(webAddress));
                DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

                MainActivity.downloadIds.add(manager.enqueue(request));
                Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();
            } catch (Exception e1) {
                Toast.makeText(getActivity(), "Failed. Please try again or try Other link.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts the chooser offering a new folder named after foldername, allowing read-only
     * directories and edits to that name; the choice comes back to onActivityResult under
     * dirRequestCode.
     */
    void launchDirectoryChooser() {
        final Intent chooserIntent = new Intent(getActivity(), DirectoryChooserActivity.class);
        final net.rdrei.android.dirchooser.DirectoryChooserConfig config = net.rdrei.android.dirchooser.DirectoryChooserConfig.builder()
                .newDirectoryName(getResources().getString(R.string.foldername))
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)
                .build();
        chooserIntent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, config);

        startActivityForResult(chooserIntent, dirRequestCode);
    }

    /**
     * Resolves the directory as startDownload does, but reads prefs and folderName set in
     * onCreateView, so it must run after that; the default folder is created before being stored,
     * and a failure while saving the preference is ignored.
     */
    String getSaveDirectory() {
        if (!prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            saveDir = prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
        } else {
            saveDir = Environment.getExternalStorageDirectory() + File.separator + folderName;

            if (!new File(saveDir).exists()) {
                new File(saveDir).mkdir();
            }


            try {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getResources().getString(R.string.pref_dir), saveDir);
                editor.apply();
            } catch (Exception e) {
            }
        }
        return saveDir;
    }

}
