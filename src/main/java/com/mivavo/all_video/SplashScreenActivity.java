package com.mivavo.all_video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;

/**
 * The launcher: shows the splash while the remote ad settings are read, then its timer opens the
 * introduction.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FirebaseDatabase.getInstance(getString(R.string.remote_settings_url)).getReference()
                .addListenerForSingleValueEvent(new RemoteConfigListener(this));
        new SplashCountDownTimer(this, 3000, 1000).start();
    }
}
