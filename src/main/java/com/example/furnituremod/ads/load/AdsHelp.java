/*
 * Sits in front of both ad helpers. init starts both SDKs, and showInterstitialAd picks a loaded
 * interstitial, FAN first and then AdMob, or else calls the listener straight away. Its own gap,
 * stamped in timeLoad, is checked before AdmobHelp applies its separate gap.
 */
package com.example.furnituremod.ads.load;

import android.content.Context;

public class AdsHelp {
    private static AdsHelp instance;
    /**
     * Switches that let callers rule out a network. Both default to true.
     */
    public boolean isShowAdsAdmob = true;
    public boolean isShowAdsFan = true;

    public static long timeLoad;
    /**
     * A 20000 ms gap between shows routed through here. It is separate from AdmobHelp's timeLoad
     * and its 40000 ms gap.
     */
    public static long TimeReload = 20000;

    public static AdsHelp getInstance() {
        if (instance == null) {
            instance = new AdsHelp();
        }
        return instance;
    }

    public void init(Context context) {
        AdmobHelp.getInstance().init(context);
        FanHelp.getInstance().init(context);
    }

    public void showInterstitialAd(AdCloseListener adListener) {
        // Skip the ad if one was shown less than TimeReload ms ago; otherwise prefer FAN over AdMob
        if ((timeLoad + TimeReload) >= System.currentTimeMillis()) {
            adListener.onAdClosed();
        } else {
            if (isShowAdsFan && FanHelp.getInstance().canShowInterstitialAd()) {
                FanHelp.getInstance().showInterstitialAd(adListener);
                timeLoad = System.currentTimeMillis();

            } else if (isShowAdsAdmob && AdmobHelp.getInstance().canShowInterstitialAd()) {
                // AdmobHelp checks its own 40 s gap too, so this branch may still skip the ad.
                // timeLoad here is stamped either way.
                AdmobHelp.getInstance().showInterstitialAd(adListener);
                timeLoad = System.currentTimeMillis();

            } else {
                adListener.onAdClosed();
            }
        }

    }

}
