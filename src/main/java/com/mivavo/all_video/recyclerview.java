/*
 * Shows the media files of the download folder in a RecyclerView and lets the user search them,
 * pick another folder, and complete a file move. onCreate sets up views and preferences, then
 * requests write-storage permission with ReloadFileListRunnable as the callback. reloadFileList
 * empties fileList and calls populateFileList, which lists the folder from resolveStorageDir,
 * keeps media files, sorts them with FileDateComparator and installs a new adapter. Search filters
 * fileList into a separate list; onActivityResult handles the move target and the directory
 * picker, each of which reloads the list.
 */
package com.mivavo.all_video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.kinda.alert.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import utils.AppUtils;
import utils.PermissionRequest;
import com.mivavo.all_video.config.AppConfig;
import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class recyclerview extends AppCompatActivity implements ListRefresh.OnRefreshListener, SearchView.OnQueryTextListener {

    /**
     * Full, unfiltered listing that search filters from; reloadFileList clears and refills it.
     */
    public ArrayList<FileItem> fileList = new ArrayList<>();
    Button dirButton;
    public String folderName = "";
    PermissionRequest storagePermission;

    SharedPreferences prefs;

    /**
     * Path of the file waiting to be moved; this class only reads it, and an empty value at move
     * time ends in the failure dialog.
     */
    public static String sourcePath = "";

    /**
     * Request codes must stay distinct: 34 for move, 8729 for the directory picker, 123 for
     * permission.
     */
    static int moveRequestCode = 34;

    /**
     * Appends to al rather than replacing it, so callers must clear it first, as reloadFileList
     * does. Only plain files passing one of the four AppUtils media checks are kept.
     */
    void populateFileList(ArrayList<FileItem> al, RecyclerView rv) {
        File[] files = new File(resolveStorageDir()).listFiles();
        // listFiles gives null when the path is not a readable directory; then neither the list
        // nor the current adapter changes.
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory() && (AppUtils.isVideoFile(file.getAbsolutePath()) || AppUtils.isImageFile(file.getAbsolutePath()) || AppUtils.isAudioFile(file.getAbsolutePath()) || AppUtils.isGifFile(file.getAbsolutePath()))) {
                    al.add(new FileItem(file.getAbsolutePath(), file.getName(), file.lastModified()));
                }
            }
            Collections.sort(al, new FileDateComparator(this));
            FileAdapter ca = new FileAdapter(this, al);
            rv.setAdapter(ca);
            ca.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshRequested() {
        reloadFileList();
    }

    /**
     * Move result: needs a non-empty sourcePath and a result intent; on success it reloads, shows
     * a success dialog, reports the old and new paths to AppUtils and returns, while missing input
     * or an IOException falls through to one failure dialog. Picker result: the chosen folder is
     * saved under pref_dir, shown on the button, and listed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == moveRequestCode) {
            MessageDialog alert;
            if (!sourcePath.isEmpty() && data != null) {
                File file = new File(sourcePath);
                File destinationFile = new File(data.getStringExtra("selected_dir"));
                try {
                    AppUtils.moveFile(file, destinationFile, true);
                    reloadFileList();
                    new MessageDialog(getApplicationContext(), 2).setTitleText("Good Job !").setContentText("Moved Successfully .").show();
                    AppUtils.notifyFileRemoved(file, this);
                    AppUtils.notifyFileAdded(destinationFile, this);
                    // Returning here skips the failure dialog below.
                    return;
                } catch (IOException e) {
                    alert = new MessageDialog(getApplicationContext(), 1);
                }
            } else {
                alert = new MessageDialog(getApplicationContext(), 1);
            }
            alert.setTitleText("Sorry !").setContentText("Sorry we can't move file. try Other file!.").show();
        } else if (requestCode == dirPickerRequestCode && data != null) {
            // apply updates the in-memory preferences at once, so the reloadFileList below already
            // reads the new folder through resolveStorageDir.
            SharedPreferences.Editor editor = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE).edit();
            editor.putString(getResources().getString(R.string.pref_dir), data.getStringExtra("selected_dir"));
            editor.apply();
            dirButton.setText(data.getStringExtra("selected_dir"));
            reloadFileList();
        }
    }

    final int permissionRequestCode = 123;

    /**
     * The permission request is made last, after prefs and recyclerView exist, both of which
     * reloadFileList needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getWindow().setFlags(1024, 1024);
        } catch (Exception e) {
            e.getStackTrace();
        }
        setContentView(R.layout.recyclerview);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_files));
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Ad setup is wrapped so a missing container or ad error doesn't stop the screen from
        // loading.
        try {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.unitads);
            AdView adView = new AdView(this, AdUnitIds.bannerId, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
            e.getStackTrace();
        }
        dirButton = (Button) findViewById(R.id.btndir);
        dirButton.setOnClickListener(new DirButtonClickListener(this));

        prefs = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);

        folderName = getResources().getString(R.string.foldername);


        this.recyclerView = findViewById(R.id.my_recycler_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);

        ReloadFileListRunnable permissionResultCallback = new ReloadFileListRunnable(this);
        storagePermission = new PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionResultCallback, permissionRequestCode);
        storagePermission.request(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu's search action reports each text change to onQueryTextChange; returning true
        // shows the menu.
        getMenuInflater().inflate(R.menu.menu_recycler, menu);
        ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search))).setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // list view whose adapter is replaced when the search text changes
    private RecyclerView recyclerView;


    /**
     * Builds a fresh filtered list from the full fileList each time, so shortening the query
     * widens results again. Matching is a case-insensitive substring test; an empty query matches
     * every name and restores the full list. Returning false keeps the SearchView's default
     * handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        ArrayList<FileItem> mFileList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).getName().toLowerCase().contains(newText.toLowerCase())) {
                mFileList.add(fileList.get(i));
            }
        }
        FileAdapter ca = new FileAdapter(this, mFileList);
        recyclerView.setAdapter(ca);
        ca.notifyDataSetChanged();

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit adds nothing, since filtering already runs on each text change.
        return false;
    }


    /**
     * Only request code 123 is handled, and both outcomes are posted 500 ms later on a Handler: a
     * grant schedules RestartActivityTask, while a denial or an empty result array runs
     * RefreshViewRunnable.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {

            Handler handler = new Handler();
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                handler.postDelayed(new RestartActivityTask(this), 500);
            } else {
                // Permission Denied
                handler.postDelayed(new RefreshViewRunnable(this), 500);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Must differ from 34 and 123, since onActivityResult branches on it.
     */
    final int dirPickerRequestCode = 8729;

    /**
     * The picker suggests foldername for a new folder, lets it be renamed and accepts read-only
     * folders; the pick returns to onActivityResult as the selected_dir extra.
     */
    void openDirectoryChooser() {

        Intent chooserIntent = new Intent(this, DirectoryChooserActivity.class);

        final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                .newDirectoryName(getResources().getString(R.string.foldername))
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)
                .build();

        chooserIntent.putExtra("config", config);

        startActivityForResult(chooserIntent, dirPickerRequestCode);

    }

    public void reloadFileList() {
        // Clearing first matters because populateFileList appends; without it each reload would
        // duplicate entries.
        fileList.clear();
        populateFileList(fileList, recyclerView);
    }

    //Returns the storage directory, creating it and saving the default when none is set
    String resolveStorageDir() {
        String filepath = "";
        // "DEFAULT" marks a missing setting, so the first call builds the default path, e.g. root
        // /sdcard with foldername Media gives /sdcard/Media, and saves it; later calls take the
        // else branch and reuse the saved value.
        if (prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            //The Directory Not Selected By User
            //Update Preference and Actual Path as Default Option Selected
            filepath = Environment.getExternalStorageDirectory()
                    + File.separator
                    + getResources().getString(R.string.foldername);

            File file = new File(filepath);
            // mkdir makes only the last path level; if it fails, populateFileList gets null from
            // listFiles and shows nothing.
            if (!file.exists()) {
                file.mkdir();
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getResources().getString(R.string.pref_dir), filepath);
            editor.apply();

        } else {
            filepath = prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            File file = new File(filepath);
            if (!file.exists()) {
                file.mkdir();
            }
            AppConfig.downloadPath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.foldername) + "/";
        }
        // Whichever branch ran, AppConfig.downloadPath ends up holding the returned path.
        AppConfig.downloadPath = filepath;
        Toast.makeText(this, filepath, Toast.LENGTH_SHORT).show();
        return filepath;
    }
}
