/*
 * Copies the banner and interstitial IDs from AppConfig once, when this class initializes, so
 * later AppConfig changes don't reach these fields.
 */
package com.mivavo.all_video;

import com.mivavo.all_video.config.AppConfig;

public class AdUnitIds {
    public static String bannerId = AppConfig.bannerId;
    public static String interstitialId = AppConfig.interstitialId;
}
