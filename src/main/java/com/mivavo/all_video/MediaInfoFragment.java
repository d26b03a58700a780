/*
 * Shows a dialog of image, video and m3u8 playlist URLs taken from its arguments, with duplicates
 * removed: up to four image rows and up to three rows each for videos and playlists. Image and
 * video rows start direct downloads through startDownload, which builds a target path under
 * getDownloadDir and enqueues it with DownloadManagerHelper. Once every counted row has started
 * and no playlist was passed, the dialog closes itself. Playlist rows run DownloadTask, which
 * reads the playlist, fetches each listed segment and appends it to one file while driving that
 * row's progress bar. prefs is set in onCreateView and must exist before getDownloadDir or
 * startDownload runs.
 */
package com.mivavo.all_video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import utils.AppUtils;
import utils.DownloadManagerHelper;
import utils.PermissionRequest;
import utils.UrlUtils;
import com.mivavo.all_video.config.AppConfig;

public class MediaInfoFragment extends  androidx.fragment.app.DialogFragment {
    /**
     * Set by whoever starts a permission request; onRequestPermissionsResult forwards results with
     * code 123 to it, so it must be non-null by then.
     */
    PermissionRequest permissionRequest;
    SharedPreferences prefs;
    EditText editVideo1, editVideo2, editVideo3;
    ImageButton videoButton1, videoButton2, videoButton3;
    ImageButton imageButton1, imageButton2,  imageButton3, imageButton4;
    Button viewButton1, viewButton2, viewButton3, viewButton4;
    Button watchButton1, watchButton2, watchButton3;
    LinearLayout videoLayout1, videoLayout2, videoLayout3;
    LinearLayout imageLayout1, imageLayout2, imageLayout3, imageLayout4;
    Button m3u8Button1, m3u8Button2, m3u8Button3;
    Button stopButton1, stopButton2, stopButton3;
    TextView progressText1, progressText2, progressText3;
    Button openButton1, openButton2, openButton3;
    Button shareButton1, shareButton2, shareButton3;
    Button deleteButton1, deleteButton2, deleteButton3;
    LinearLayout m3u8Layout1, m3u8Layout2, m3u8Layout3;
    LinearLayout btnLayout1, btnLayout2, btnLayout3;
    LinearLayout progressLayout1, progressLayout2, progressLayout3;
    LinearLayout finalLayout1, finalLayout2, finalLayout3;
    EditText editImage1, editImage2, editImage3, editImage4;
    ProgressBar progressBar1, progressBar2, progressBar3;
    Button cancelButton, copyTextButton;
    TextView copyText;
    String m3u8Path1, m3u8Path2, m3u8Path3;
    AsyncTask downloadTask1 = null, downloadTask2 = null, downloadTask3 = null;
    /**
     * Replaced in onCreateView by the lists from the arguments, which are then deduplicated in
     * place.
     */
    ArrayList<String> imageList = new ArrayList<>();
    ArrayList<String> videoList = new ArrayList<>();
    ArrayList<String> m3u8List = new ArrayList<>();
    String description;
    /**
     * Image and video rows not yet started; startDownload decrements it and dismisses the dialog
     * at zero when hasM3u8 is false.
     */
    int remainingCount;
    /**
     * A final int set from a constant is a compile-time constant, which lets it serve as a switch
     * case label.
     */
    final int permissionRequestCode = 123;
    /**
     * hasM3u8 is set in onCreateView when any playlist URL was passed, and it turns off
     * auto-dismissal.
     */
    boolean hasM3u8 = false, cancelled = false;

    /**
     * Downloads one m3u8 playlist on a worker thread. The params are the playlist URL and the HTTP
     * method, progress values are percent strings, and the result is "done" on success or "" on
     * failure. filePath is a URI string whose path part names the output file; on success
     * hideLayout is hidden and doneLayout is shown.
     */
    class DownloadTask extends AsyncTask<String, String, String> {
        LinearLayout hideLayout, doneLayout;
        String filePath;
        ProgressBar progressBar;
        TextView progressText;

        DownloadTask(LinearLayout layout1, LinearLayout layout2, String path, ProgressBar bar, TextView text) {
            hideLayout = layout1;
            doneLayout = layout2;
            filePath = path;
            progressBar = bar;
            progressText = text;
        }

        @Override
        protected String doInBackground(String... m3u8Data) {
            // Replaces this worker thread's StrictMode policy with one that permits everything, so
            // nothing done on this thread is flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Needs at least two params. These reads sit outside the try blocks, so a shorter
            // array throws instead of returning "".
            String urlString1 = m3u8Data[0];
            String methodString = m3u8Data[1];
            HttpURLConnection connection = null;

            StringBuilder stringBuilder = new StringBuilder("");

            try {
                URL url = new URL(urlString1);
                connection = (HttpURLConnection) url.openConnection();
                // Upper-casing lets callers pass the method in any case, so "get" becomes GET. An
                // unsupported name throws ProtocolException, which is an IOException, so the task
                // returns "".
                connection.setRequestMethod(methodString.toUpperCase());
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
                connection.setUseCaches(false);
                // getResponseCode sends the request. A connect or read that takes longer than 15
                // seconds throws SocketTimeoutException, and the outer catch turns it into "".
                int statusCode = connection.getResponseCode();
                boolean redir = false;

                // Only 301, 302 and 303 are followed, for a single hop, and the second request is
                // always GET whatever method was asked for. Other codes are not retried; for error
                // codes getInputStream throws below and the task returns "".
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                            || statusCode == HttpURLConnection.HTTP_MOVED_PERM
                            || statusCode == HttpURLConnection.HTTP_SEE_OTHER)
                        redir = true;
                }
                if (redir) {
                    String redirect = connection.getHeaderField("Location");
                    // The first connection is closed before the redirect target is opened. From
                    // here on, connection refers to the target, and the segment resolution below
                    // relies on that.
                    connection.disconnect();
                    url = new URL(redirect);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("get".toUpperCase());
                    connection.setReadTimeout(15000);
                    connection.setConnectTimeout(15000);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
                    connection.setUseCaches(false);                }
                // Any failure while reading the body returns "", and the finally block disconnects
                // in both outcomes. Each line gets its \n back because readLine strips line
                // endings.
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    reader.close();
                } catch (Exception ex) {
                    return "";
                } finally {
                    connection.disconnect();
                }
            } catch (java.io.IOException ex) {
                return "";
            }

            // Parsed only after a successful read. An empty list falls through to the final return
            // "", which onPostExecute reports as a failure.
            ArrayList<String> m3u8Links = UrlUtils.parsePlaylist(stringBuilder.toString());

            if (m3u8Links.size() > 0) {
                try {
                    // isCancelled is checked before each entry, so a cancel takes effect between
                    // segments as well as inside the read loop below.
                    for (int i = 0;( i < m3u8Links .size() )&& (!isCancelled());i++) {
                        try {
                            // Percent is published before each segment as 100*i/size+1, using
                            // integer division. With 10 entries the values run 1, 11, ... 91, so
                            // the bar shows 91 during the last segment, not 100.
                            publishProgress(String.valueOf(((100 * i) / m3u8Links.size())+1));

                            // Relative segment paths are resolved against this playlist's own address
                            if (!m3u8Links.get(i).startsWith("http")) {
                                try {
                                    URL url1 = connection.getURL();
                                    m3u8Links.set(i, new URL(url1, m3u8Links.get(i)).toString());
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                            }
                            URL url = new URL(m3u8Links.get(i));
                            // Segment requests use a plain URLConnection with the default method
                            // and no User-Agent header, unlike the playlist request.
                            URLConnection segmentConnection = url.openConnection();
                            segmentConnection.setConnectTimeout(15000);
                            segmentConnection.setReadTimeout(15000);
                            InputStream input = new BufferedInputStream(segmentConnection.getInputStream());
                            ByteArrayOutputStream output = new ByteArrayOutputStream();

                            // Each segment is read in 1024-byte chunks and held whole in memory
                            // before it is written, so memory use grows with the largest segment.
                            byte data[] = new byte[1024];
                            int count;
                            while (-1 != (count = input.read(data))) {
                                // A cancel in the middle of a segment stops the reading; the check
                                // below then keeps the partial bytes out of the file.
                                if (isCancelled())
                                    break;
                                output.write(data, 0, count);
                            }

                            output.close();
                            input.close();
                            byte[] response = output.toByteArray();

                            // Segments are appended to the same output file
                            if (!isCancelled()) {
                                // The file is opened in append mode for each segment, so segments
                                // land in playlist order. It is never truncated, so anything
                                // already at that path stays ahead of them.
                                FileOutputStream fileOutputStream = new FileOutputStream(new File(Uri.parse(filePath).getPath()), true);
                                fileOutputStream.write(response);
                                fileOutputStream.close();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            // A missing segment leaves the file incomplete: the download failed.
                            return "";
                        }
                    }

                } catch (Exception ex) {
                    ex.getStackTrace();
                }

                // Returned when every segment was fetched. A cancelled AsyncTask gets
                // onCancelled instead of onPostExecute.
                return "done";
            }

            // Reached when the playlist yields no entries.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // result is never null, because doInBackground only returns "done" or "".
            if (result.equals("done")) {
                hideLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.VISIBLE);
                // The scan runs before the isAdded() check, so it happens even when the toast is
                // skipped.
                AppUtils.notifyFileAdded(new File(filePath), progressBar.getContext().getApplicationContext());

                // isAdded guards getActivity, which returns null once the fragment is detached.
                if (!isAdded())
                    return;

                Toast.makeText(getActivity(), "Downloaded Successful.", Toast.LENGTH_LONG).show();

            } else {
                if (!isAdded())
                    return;
                Toast.makeText(getActivity(), "failed download.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread. values[0] is always a percent string published in
            // doInBackground, so it parses.
            progressBar.setProgress(Integer.valueOf(values[0]));
            progressText.setText("Downloading ... " + values[0] + "%");
        }
    }

    /**
     * Returns the saved download folder and creates it if absent. While the preference still holds
     * the "DEFAULT" sentinel, it instead builds a folder named by R.string.foldername under
     * external storage and saves that path, so later calls take the first branch. mkdir creates
     * only the last level and its result is ignored, so the returned path may not exist. Needs
     * prefs, which onCreateView sets.
     */
    String getDownloadDir() {
        if (!prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            String appDir = prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            if (!(new File(appDir)).exists()) {
                (new File(appDir)).mkdir();
            }
            return appDir;
        } else {
            String appName = getResources().getString(R.string.foldername);
            // For example, a storage root of /sdcard and a folder name of Media give
            // /sdcard/Media.
            String appDir = Environment.getExternalStorageDirectory() + File.separator + appName;
            if (!(new File(appDir)).exists()) {
                (new File(appDir)).mkdir();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getResources().getString(R.string.pref_dir), appDir);
            editor.apply();
            return appDir;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views of every row up front; the loops below make visible only the rows that
        // have data.
        View rootView = inflater.inflate(R.layout.newdownloaddialog, container, false);
        editImage1 = (EditText) rootView.findViewById(R.id.editimage1);
        editImage2 = (EditText) rootView.findViewById(R.id.editimage2);
        editImage3 = (EditText) rootView.findViewById(R.id.editimage3);
        editImage4 = (EditText) rootView.findViewById(R.id.editimage4);
        imageButton1 = (ImageButton) rootView.findViewById(R.id.image1);
        imageButton2 = (ImageButton) rootView.findViewById(R.id.image2);
        imageButton3 = (ImageButton) rootView.findViewById(R.id.image3);
        imageButton4 = (ImageButton) rootView.findViewById(R.id.image4);
        viewButton1 = (Button) rootView.findViewById(R.id.view1);
        viewButton2 = (Button) rootView.findViewById(R.id.view2);
        viewButton3 = (Button) rootView.findViewById(R.id.view3);
        viewButton4 = (Button) rootView.findViewById(R.id.view4);
        imageLayout1 = (LinearLayout) rootView.findViewById(R.id.linearimage1);
        imageLayout2 = (LinearLayout) rootView.findViewById(R.id.linearimage2);
        imageLayout3 = (LinearLayout) rootView.findViewById(R.id.linearimage3);
        imageLayout4 = (LinearLayout) rootView.findViewById(R.id.linearimage4);
        editVideo1 = (EditText) rootView.findViewById(R.id.editvideo1);
        editVideo2 = (EditText) rootView.findViewById(R.id.editvideo2);
        editVideo3 = (EditText) rootView.findViewById(R.id.editvideo3);
        videoButton1 = (ImageButton) rootView.findViewById(R.id.video1);
        videoButton2 = (ImageButton) rootView.findViewById(R.id.video2);
        videoButton3 = (ImageButton) rootView.findViewById(R.id.video3);
        watchButton1 = (Button) rootView.findViewById(R.id.watch1);
        watchButton2 = (Button) rootView.findViewById(R.id.watch2);
        watchButton3 = (Button) rootView.findViewById(R.id.watch3);
        videoLayout1 = (LinearLayout) rootView.findViewById(R.id.linearvideo1);
        videoLayout2 = (LinearLayout) rootView.findViewById(R.id.linearvideo2);
        videoLayout3 = (LinearLayout) rootView.findViewById(R.id.linearvideo3);
        m3u8Button1 = (Button) rootView.findViewById(R.id.m3u81);
        m3u8Button2 = (Button) rootView.findViewById(R.id.m3u82);
        m3u8Button3 = (Button) rootView.findViewById(R.id.m3u83);
        m3u8Layout1 = (LinearLayout) rootView.findViewById(R.id.linearm3u81);
        m3u8Layout2 = (LinearLayout) rootView.findViewById(R.id.linearm3u82);
        m3u8Layout3 = (LinearLayout) rootView.findViewById(R.id.linearm3u83);
        btnLayout1 = (LinearLayout) rootView.findViewById(R.id.btnleanerm3u81);
        btnLayout2 = (LinearLayout) rootView.findViewById(R.id.btnleanerm3u82);
        btnLayout3 = (LinearLayout) rootView.findViewById(R.id.btnleanerm3u83);
        progressLayout1 = (LinearLayout) rootView.findViewById(R.id.progressleanerm3u81);
        progressLayout2 = (LinearLayout) rootView.findViewById(R.id.progressleanerm3u82);
        progressLayout3 = (LinearLayout) rootView.findViewById(R.id.progressleanerm3u83);
        finalLayout1 = (LinearLayout) rootView.findViewById(R.id.finalleanerm3u81);
        finalLayout2 = (LinearLayout) rootView.findViewById(R.id.finalleanerm3u82);
        finalLayout3 = (LinearLayout) rootView.findViewById(R.id.finalleanerm3u83);
        openButton1 = (Button) rootView.findViewById(R.id.openm3u81);
        openButton2 = (Button) rootView.findViewById(R.id.openm3u82);
        openButton3 = (Button) rootView.findViewById(R.id.openm3u83);
        shareButton1 = (Button) rootView.findViewById(R.id.sharem3u81);
        shareButton2 = (Button) rootView.findViewById(R.id.sharem3u82);
        shareButton3 = (Button) rootView.findViewById(R.id.sharem3u83);
        deleteButton1 = (Button) rootView.findViewById(R.id.deletem3u81);
        deleteButton2 = (Button) rootView.findViewById(R.id.deletem3u82);
        deleteButton3 = (Button) rootView.findViewById(R.id.deletem3u83);
        progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressbar1);
        progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressbar2);
        progressBar3 = (ProgressBar) rootView.findViewById(R.id.progressbar3);
        progressText1 = (TextView) rootView.findViewById(R.id.txtprogress1);
        progressText2 = (TextView) rootView.findViewById(R.id.txtprogress2);
        progressText3 = (TextView) rootView.findViewById(R.id.txtprogress3);
        stopButton1 = (Button) rootView.findViewById(R.id.m3u8stop1);
        stopButton2 = (Button) rootView.findViewById(R.id.m3u8stop2);
        stopButton3 = (Button) rootView.findViewById(R.id.m3u8stop3);

        // Show the interstitial once the counter reaches the configured interval
        try {
            // retryCount is static in MainActivity, so it counts openings across dialog instances.
            // With an interval of 3, the first three openings raise it to 3 and the fourth shows
            // the ad and resets it. If the ad isn't loaded, a load starts and the count stays put,
            // so the next opening tries again. Any exception is swallowed, so the dialog still
            // opens.
            if (MainActivity.retryCount == AppConfig.adInterval) {
                if (MainActivity.interstitialAd.isAdLoaded()) {
                    MainActivity.retryCount = 0;
                    MainActivity.interstitialAd.show();
                } else {
                    MainActivity.interstitialAd.loadAd();
                }
            } else {
                MainActivity.retryCount++;
            }
        } catch (Exception e) {
        }


        copyText = (TextView) rootView.findViewById(R.id.copytext);
        copyTextButton = (Button) rootView.findViewById(R.id.btncopytext);
        cancelButton = (Button) rootView.findViewById(R.id.cancel);

        // The arguments must hold all four keys, because the lists and the description are used
        // below without null checks.
        imageList = getArguments().getStringArrayList("imagelist");
        videoList = getArguments().getStringArrayList("videolist");
        m3u8List = getArguments().getStringArrayList("m3u8list");
        description = getArguments().getString("desc");


        // Decided before deduplication; any playlist URL turns off auto-dismissal in
        // startDownload.
        if (m3u8List .size() > 0)
            hasM3u8 = true;


        // A HashSet drops duplicates but loses their order, so which URL lands in which row does
        // not follow the order they were passed in.
        Set<String> imageSet = new HashSet<>();
        imageSet.addAll(imageList);
        imageList.clear();
        imageList.addAll(imageSet);

        Set<String> videoSet = new HashSet<>();
        videoSet.addAll(videoList);
        videoList.clear();
        videoList.addAll(videoSet);

        Set<String> m3u8Set = new HashSet<>();
        m3u8Set.addAll(m3u8List );
        m3u8List .clear();
        m3u8List .addAll(m3u8Set);


        // Counted after duplicates are removed. Entries beyond the four image and three video rows
        // have no row to start them, so they are not counted.
        remainingCount = Math.min(imageList.size(), 4) + Math.min(videoList.size(), 3);


        // Fills at most four rows. Each default name is a generated name followed by the index, so
        // the first row gets the generated name plus "0". Further entries get no row.
        for (int i = 0; i < imageList.size(); i++) {
            if (i == 0) {
                imageLayout1.setVisibility(View.VISIBLE);
                editImage1.setText((AppUtils.generateFileName()) + String.valueOf(i));
            } else if (i == 1) {
                imageLayout2.setVisibility(View.VISIBLE);
                editImage2.setText((AppUtils.generateFileName()) + String.valueOf(i));
            } else if (i == 2) {
                imageLayout3.setVisibility(View.VISIBLE);
                editImage3.setText((AppUtils.generateFileName()) + String.valueOf(i));
            } else if (i == 3) {
                imageLayout4.setVisibility(View.VISIBLE);
                editImage4.setText((AppUtils.generateFileName()) + String.valueOf(i));
            }
        }

        // Same scheme for up to three video rows.
        for (int i = 0; i < videoList.size(); i++) {
            if (i == 0) {
                videoLayout1.setVisibility(View.VISIBLE);
                editVideo1.setText(String.valueOf(AppUtils.generateFileName()) + String.valueOf(i));
            } else if (i == 1) {
                videoLayout2.setVisibility(View.VISIBLE);
                editVideo2.setText(String.valueOf(AppUtils.generateFileName()) + String.valueOf(i));
            } else if (i == 2) {
                videoLayout3.setVisibility(View.VISIBLE);
                editVideo3.setText(String.valueOf(AppUtils.generateFileName()) + String.valueOf(i));
            }
        }

        // Playlist rows are only made visible; they have no file-name field.
        for (int i = 0; i < m3u8List .size(); i++) {
            if (i == 0) {
                m3u8Layout1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                m3u8Layout2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                m3u8Layout3.setVisibility(View.VISIBLE);
            }
        }

        // description must be non-null. An empty one leaves the copy text and its button at their
        // layout visibility.
        if (!description.isEmpty()) {
            copyText.setVisibility(View.VISIBLE);
            copyTextButton.setVisibility(View.VISIBLE);
            copyText.setText(description);
        }

        // Each listener is built with this fragment. The image, video, watch, playlist, stop,
        // open, share and delete buttons each get their own class per row, while the four view
        // buttons share NoOpClickListener.
        imageButton1.setOnClickListener(new ImageFirstClickListener(this));
        imageButton2.setOnClickListener(new ImageSecondClickListener(this));
        imageButton3.setOnClickListener(new ImageThirdClickListener(this));
        imageButton4.setOnClickListener(new ImageFourthClickListener(this));


        viewButton1.setOnClickListener(new NoOpClickListener(this));

        viewButton2.setOnClickListener(new NoOpClickListener(this));

        viewButton3.setOnClickListener(new NoOpClickListener(this));

        viewButton4.setOnClickListener(new NoOpClickListener(this));

        videoButton1.setOnClickListener(new VideoFirstClickListener(this));

        videoButton2.setOnClickListener(new VideoSecondClickListener(this));

        videoButton3.setOnClickListener(new VideoThirdClickListener(this));

        watchButton1.setOnClickListener(new WatchFirstClickListener(this));

        watchButton2.setOnClickListener(new WatchSecondClickListener(this));

        watchButton3.setOnClickListener(new WatchThirdClickListener(this));

        m3u8Button1.setOnClickListener(new M3u8FirstClickListener(this));

        m3u8Button2.setOnClickListener(new M3u8SecondClickListener(this));

        m3u8Button3.setOnClickListener(new M3u8ThirdClickListener(this));

        stopButton1.setOnClickListener(new CancelFirstDownloadClickListener(this));

        stopButton2.setOnClickListener(new CancelSecondDownloadClickListener(this));

        stopButton3.setOnClickListener(new CancelThirdDownloadClickListener(this));

        openButton1.setOnClickListener(new OpenFirstFileClickListener(this));

        openButton2.setOnClickListener(new OpenSecondFileClickListener(this));

        openButton3.setOnClickListener(new OpenThirdFileClickListener(this));

        shareButton1.setOnClickListener(new ShareFirstFileClickListener(this));

        shareButton2.setOnClickListener(new ShareSecondFileClickListener(this));

        shareButton3.setOnClickListener(new ShareThirdFileClickListener(this));

        deleteButton1.setOnClickListener(new DeleteFirstFileClickListener(this));

        deleteButton2.setOnClickListener(new DeleteSecondFileClickListener(this));

        deleteButton3.setOnClickListener(new DeleteThirdFileClickListener(this));

        // Set after the listeners are attached but before onCreateView returns, so it is ready
        // before any tap can reach getDownloadDir.
        prefs = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);

        copyTextButton.setOnClickListener(new CopyTextClickListener(this));

        cancelButton.setOnClickListener(new CancelTasksClickListener(this));

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 123 is handled. An empty grantResults, as when the request is interrupted,
        // counts as denied.
        switch (requestCode) {
            case permissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionRequest.onGranted(getActivity());
                } else {
                    permissionRequest.onDenied(getActivity());
                }

        }

    }

    /**
     * Starts a direct download of url into the download folder, named from editText or by a
     * generated name when the field is empty. It then hides layout so the row can't start the same
     * download again.
     */
    void startDownload(String url, EditText editText, LinearLayout layout) {
        // Hides the soft keyboard that the file-name field may have left open.
        final View view = getActivity().getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        try {
            String videoFileName;
            // The path is folder, separator, name, then whatever UrlUtils.getExtension returns for
            // url. A name of clip0 in /sdcard/Media gives /sdcard/Media/clip0 followed by that
            // extension.
            if (!editText.getText().toString().isEmpty()) {
                videoFileName = getDownloadDir() + File.separator + String.valueOf(editText.getText().toString()) + UrlUtils.getExtension(url);
            } else {
                videoFileName = getDownloadDir() + File.separator + String.valueOf(AppUtils.generateFileName()) + UrlUtils.getExtension(url);
            }

            // The notification preference defaults to true when it was never set.
            boolean notification = prefs.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true);

            // The id returned by enqueue is kept in the shared MainActivity.downloadIds.
            MainActivity.downloadIds.add(DownloadManagerHelper.enqueue(getActivity(), url, videoFileName, notification));

            if (isAdded())
                Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();
            layout.setVisibility(View.GONE);

            // Rows count toward auto-dismiss only when there are no playlists. With two images and
            // one video, remainingCount starts at 3 and the third started download closes the
            // dialog. With any playlist, the dialog stays open.
            if (!hasM3u8) {
                remainingCount--;
                if (remainingCount == 0) {

                    getDialog().dismiss();

                }
            }


        } catch (Exception e) {

            // Any exception in the first attempt, such as one caused by the typed name, leads to a
            // single retry with a generated name.
            try {
                String videoFileName1 = getDownloadDir() + File.separator + String.valueOf(AppUtils.generateFileName()) + UrlUtils.getExtension(url);

                boolean notification1 = prefs.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true);

                MainActivity.downloadIds.add(DownloadManagerHelper.enqueue(getActivity(), url, videoFileName1, notification1));

                if (isAdded())
                    Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();
                layout.setVisibility(View.GONE);
                if (!hasM3u8) {
                    remainingCount--;

                    if (remainingCount == 0) {

                        getDialog().dismiss();

                    }
                }


            } catch (Exception ex) {

                // Both attempts failed; the row stays visible so the user can try again.
                if (!isAdded())
                    return;
                Toast.makeText(getActivity(), "Failed. Please try again or try Other link.", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog. Otherwise the window is
        // widened to full width, with its height fitted to the content.
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                e.getMessage();
            }

        }
    }


    @Override
    public @androidx.annotation.NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            // requestFeature must run before the window's content is set, which is why it happens
            // here rather than in onStart.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ex) {
            ex.getMessage();

        }
        // Taps outside the dialog don't close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
