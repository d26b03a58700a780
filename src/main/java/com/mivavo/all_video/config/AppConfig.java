package com.mivavo.all_video.config;

/**
 * Ad settings, read from the remote settings at launch, and the app's shared counters and paths.
 */
public class AppConfig {
    public static boolean showBanner = true;
    public static boolean showInterstitial = true;
    public static boolean showNative = false;
    public static String bannerId = "";
    public static String nativeId = "";
    public static String interstitialId = "";
    public static int interstitialDelay = 0;

    /**
     * Site shortcut clicks; an interstitial shows every clickThreshold clicks.
     */
    public static int clickCount = 0;
    public static int clickThreshold = 3;

    /**
     * Download dialog openings; an interstitial shows when adCounter reaches adThreshold.
     */
    public static int adCounter = 0;
    public static int adThreshold = 3;

    /**
     * Rows dialog openings (MainActivity.retryCount); an interstitial shows when it reaches
     * adInterval.
     */
    public static int adInterval = 5;

    /**
     * Set when the guide is opened from the main screen, so it shows without forwarding.
     */
    public static boolean skipFirstRunCheck = false;

    public static String downloadPath = "";
}
