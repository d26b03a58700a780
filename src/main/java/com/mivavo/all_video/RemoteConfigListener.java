/*
 * Firebase Realtime Database value listener that feeds remote ad settings into AppConfig for the
 * splash screen. Each child value is read as a string and then parsed: the flags with
 * Boolean.valueOf, the delay with Integer.valueOf, and the IDs stored as they are.
 */
package com.mivavo.all_video;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.mivavo.all_video.config.AppConfig;

/**
 * Copies ad settings from the received config into AppConfig statics. A key is applied only when
 * it exists, so a skipped key keeps its current value.
 */
class RemoteConfigListener implements ValueEventListener {
    final SplashScreenActivity activity;

    RemoteConfigListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot config) {
        // Nothing is copied unless the config exists.
        if (config.exists()) {
            // Keys are applied in order. If a NullPointerException stops the run, keys applied
            // before it keep their new values and the rest keep their old ones.
            try {
                if (config.child("showBanner").exists()) {
                    // Boolean.valueOf returns true only for "true" in any letter case, so values
                    // such as "1" or "yes" set false.
                    AppConfig.showBanner = Boolean.valueOf(config.child("showBanner").getValue().toString());
                }
                if (config.child("showInterstitial").exists()) {
                    AppConfig.showInterstitial = Boolean.valueOf(config.child("showInterstitial").getValue().toString());
                }
                if (config.child("showNative").exists()) {
                    AppConfig.showNative = Boolean.valueOf(config.child("showNative").getValue().toString());
                }
                if (config.child("bannerID").exists()) {
                    // ID strings are stored without any check, so an empty string replaces the
                    // current ID.
                    AppConfig.bannerId = config.child("bannerID").getValue().toString();
                }
                if (config.child("nativeID").exists()) {
                    AppConfig.nativeId = config.child("nativeID").getValue().toString();
                }
                if (config.child("interstitialID").exists()) {
                    AppConfig.interstitialId = config.child("interstitialID").getValue().toString();
                }
                if (config.child("interstitialDelay").exists() && config.child("interstitialDelay").getValue() != null) {
                    // A non-integer such as "2.5" makes Integer.valueOf throw
                    // NumberFormatException. That isn't a NullPointerException, so it propagates
                    // out of onDataChange.
                    AppConfig.interstitialDelay = Integer.valueOf(config.child("interstitialDelay").getValue().toString());
                }
            } catch (NullPointerException e) {
                Log.e("firebase", e.getMessage());
            }
        }
    }

    /**
     * A cancelled read leaves every AppConfig value unchanged.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError e) {
    }
}
