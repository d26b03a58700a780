/*
 * Intro screen. On the first launch it creates a storage folder and writes default preferences; on
 * later launches it closes itself and opens MainActivity. The first-run check reads the
 * "isFistTime" flag from the app's named preferences file and then sets it to false, so the setup
 * runs only once. When AppConfig.skipFirstRunCheck is set, the check is bypassed for one creation
 * and the flag is reset. The login button gets its listener in every case, including when the
 * activity is finishing.
 */
package com.mivavo.all_video;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import com.mivavo.all_video.config.AppConfig;

public class IntroductionMain extends AppCompatActivity {
    private Button loginButton;
    private Button secondaryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_main);

        if (!AppConfig.skipFirstRunCheck) {
            SharedPreferences appPreferences =
                    getSharedPreferences(getResources().getString(R.string.pref_appname), 0);

            // A missing key defaults to true, so a fresh install enters the setup branch.
            if (appPreferences.getBoolean("isFistTime", true)) {
                String folderName = getResources().getString(R.string.foldername);
                SharedPreferences.Editor editor = appPreferences.edit();

                // Below API 23 no folder is created and no directory path is stored.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        // The path is the external storage root, a separator and the foldername
                        // resource.
                        String storagePath = Environment.getExternalStorageDirectory() + File.separator + folderName;
                        if (!new File(storagePath).exists()) {
                            // mkdir creates only the last folder. An exception anywhere in this
                            // block leaves pref_dir unset, but the other defaults below are still
                            // saved.
                            new File(storagePath).mkdir();
                        }
                        editor.putString(getResources().getString(R.string.pref_dir), storagePath);
                    } catch (Exception ignored) {
                    }
                }

                // These defaults turn the general notification setting off and the downloader
                // notification on. apply() writes them in the background.
                editor.putBoolean("isFistTime", false);
                editor.putBoolean(getResources().getString(R.string.pref_notification), false);
                editor.putBoolean(getResources().getString(R.string.pref_notificationdownloader), true);
                editor.apply();

            } else {
                // Calling finish() before startActivity still launches MainActivity, because the
                // finish takes effect after onCreate returns.
                finish();
                startActivity(new Intent(this, MainActivity.class));
            }

        } else {
            AppConfig.skipFirstRunCheck = false;
        }

        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
    }
}
