package com.mivavo.all_video;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Sets Firebase up from the project values in strings.xml when the app starts, so that push
 * messages and instance ids work.
 */
public class VideoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
