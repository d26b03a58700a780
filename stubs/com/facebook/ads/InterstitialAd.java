// Stand-in for the Audience Network ad SDK (not served by Maven Central): an interstitial shown as a Toast.
package com.facebook.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Toast.makeText(context, "Interstitial ad", Toast.LENGTH_SHORT).show();
        loaded = false;
    }
}
