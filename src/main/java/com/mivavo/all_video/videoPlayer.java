/*
 * Plays the video named by the intent extra "vid" in a VideoView with media controls below a
 * banner ad. onCreate shows a cancelable buffering dialog held in a static field, then playVideo
 * sets the URI and leaves the start of playback to VideoPreparedListener. If setup throws, the
 * dialog is dismissed, the screen closes and AppUtils.discardVideo is given the path; onDestroy
 * dismisses and clears the dialog.
 */
package com.mivavo.all_video;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import utils.AppUtils;

public class videoPlayer extends AppCompatActivity {

    VideoView videoView;
    /**
     * Stays empty when the intent has no vid extra.
     */
    private String videoPath = "";
    static ProgressDialog bufferingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.unitads);
        try {
            adContainer = (LinearLayout) findViewById(R.id.unitads);
            AdView adView = new AdView(this, AdUnitIds.bannerId, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
            e.getStackTrace();
        }

        if (getIntent().hasExtra("vid")) {
            videoPath = getIntent().getStringExtra("vid");
        }
        videoView = (VideoView) findViewById(R.id.videoView);

        // Shown before playVideo runs, since its error path dismisses it; setCancelable lets the
        // user close it.
        bufferingDialog = ProgressDialog.show(this, "", "Buffering video...", true);
        bufferingDialog.setCancelable(true);
        playVideo();
    }

    private void playVideo() {
        try {
            final String vidAddress = videoPath;
            // The vid string is parsed as a URI as given, with no scheme added.
            final Uri vidUri = Uri.parse(vidAddress);

            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);

            videoView.setMediaController(mediaController);
            videoView.setVideoURI(vidUri);
            videoView.requestFocus();

            videoView.setOnPreparedListener(new VideoPreparedListener(this));
        } catch (Exception e) {
            bufferingDialog.dismiss();
            System.out.println("Video Play Error :" + e.toString());
            finish();
            try {
                // Runs after finish, inside its own try so a failure here is swallowed.
                AppUtils.discardVideo(videoPath, videoPlayer.this);
            } catch (Exception e1) {
                e1.getStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The buffering dialog belongs to this window: close it and let go of it with the screen.
        bufferingDialog.dismiss();
        bufferingDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the player.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
