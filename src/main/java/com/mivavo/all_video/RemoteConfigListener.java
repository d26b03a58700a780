package com.mivavo.all_video;

import android.util.Log;

import androidx.annotation.NonNull;

import com.mivavo.all_video.config.AppConfig;

/**
 * Copies ad settings from the received config into AppConfig statics. A key is applied only when
 * its a() check passes, so a skipped key keeps its current value.
 */
class RemoteConfigListener implements d.b.b.b.s {
    final SplashScreenActivity activity;

    RemoteConfigListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull d.b.b.b.b_2 config) {
        // Nothing is copied unless config.a() holds.
        if (config.a()) {
            try {
                if (config.a("showBanner").a()) {
                    // Boolean.valueOf gives false for any text other than "true", ignoring case.
                    AppConfig.showBanner = Boolean.valueOf(config.a("showBanner").g().toString());
                }
                if (config.a("showInterstitial").a()) {
                    AppConfig.showInterstitial = Boolean.valueOf(config.a("showInterstitial").g().toString());
                }
                if (config.a("showNative").a()) {
                    AppConfig.showNative = Boolean.valueOf(config.a("showNative").g().toString());
                }
                if (config.a("bannerID").a()) {
                    AppConfig.bannerId = config.a("bannerID").g().toString();
                }
                if (config.a("nativeID").a()) {
                    AppConfig.nativeId = config.a("nativeID").g().toString();
                }
                if (config.a("interstitialID").a()) {
                    AppConfig.interstitialId = config.a("interstitialID").g().toString();
                }
                if (config.a("interstitialDelay").a() && config.a("interstitialDelay").g() != null) {
                    // Integer.valueOf throws NumberFormatException on non-numeric text, and the
                    // catch below does not handle that.
                    AppConfig.interstitialDelay = Integer.valueOf(config.a("interstitialDelay").g().toString());
                }
            } catch (NullPointerException e) {
                // Only NullPointerException is caught. Values assigned before the failure stay
                // applied.
                Log.e("firebase", e.getMessage());
            }
        }
    }

    @Override
    public void a(@NonNull d.b.b.b.c_2 e) {
    }
}
