package com.mivavo.all_video.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.mivavo.all_video.R;
import com.mivavo.all_video.config.AppConfig;

/**
 * Shows the banner and interstitial ads as AppConfig's switches and ids say.
 */
public class AdManager {
    private final Context context;
    private final Activity activity;

    public AdManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void showInterstitial() {
        if (!AppConfig.showInterstitial) return;
        InterstitialAd interstitialAd = new InterstitialAd(context, AppConfig.interstitialId);
        interstitialAd.loadAd();
        if (interstitialAd.isAdLoaded()) interstitialAd.show();
    }

    /**
     * Puts a banner into the unitads container of the given view, or of the activity when the
     * view is null, unless that container already holds one.
     */
    public void showBanner(View view) {
        if (!AppConfig.showBanner) return;
        View root = view != null ? view : activity.getWindow().getDecorView();
        ViewGroup container = root.findViewById(R.id.unitads);
        if (container.getChildCount() > 0) return;
        AdView adView = new AdView(context, AppConfig.bannerId, AdSize.BANNER_320_50);
        container.addView(adView);
        adView.loadAd();
    }
}
