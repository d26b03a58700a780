/*
 * Loads a local GIF file into a WebView, which plays its animation.
 */
package com.mivavo.all_video;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the animated GIF whose path is the extra "gif".
 */
public class gifanimate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        WebView gifView = findViewById(R.id.gifview);
        gifView.getSettings().setAllowFileAccess(true);
        // A missing "gif" extra gives a null path, and new File then throws NullPointerException.
        gifView.loadUrl(Uri.fromFile(new File(getIntent().getStringExtra("gif"))).toString());
    }
}
