package com.mivavo.all_video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import utils.UrlUtils;

/**
 * Receives a link shared from another app (the first address in the shared text) and opens
 * MainActivity, which loads it on resume.
 */
public class sharedFile extends Activity {
    public static String sharedUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (text != null) {
            sharedUrl = UrlUtils.extractUrl(text);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
