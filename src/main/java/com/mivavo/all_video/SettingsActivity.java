/*
 * Hosts SettingsFragment in settings_container and passes permission answers on to it.
 */
package com.mivavo.all_video;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the settings.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Needs a fragment in settings_container, because findFragmentById returns null when the
        // container holds none.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SettingsFragment asks for storage through this activity, so the answer arrives here.
        getSupportFragmentManager().findFragmentById(R.id.settings_container).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
