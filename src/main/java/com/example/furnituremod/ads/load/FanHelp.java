/*
 * Wraps one Audience Network InterstitialAd behind a lazily created singleton, like AdmobHelp but
 * with no time gap. init starts the SDK. load_id creates the ad for MainActivity.inter_fan and
 * starts loading it. showInterstitialAd shows a loaded ad and keeps the caller's listener for the
 * dismiss callback, which hands control back and then loads the next ad. When nothing is loaded,
 * it calls the listener immediately.
 */
package com.example.furnituremod.ads.load;

import android.content.Context;
import android.util.Log;

import com.example.furnituremod.main.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FanHelp {
    private static FanHelp instance;
    private InterstitialAd mInterstitialAd;
    /**
     * Kept as a field because every load request, including reloads after a dismiss or an error,
     * passes it in the load config.
     */
    private InterstitialAdListener mInterstitialAdListener;

    public boolean isReloaded = false;
    public AdCloseListener adCloseListener;

    public static FanHelp getInstance() {
        if (instance == null) {
            instance = new FanHelp();
        }
        return instance;
    }

    /**
     * Reads MainActivity.inter_fan at call time, so that value must be set first. Each call
     * replaces the ad object and its listener.
     */
    public void load_id(Context context) {
        mInterstitialAd = new InterstitialAd(context, MainActivity.inter_fan);
        mInterstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FAN", "Interstitial ad displayed callback");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FAN", "Interstitial dismissed callback");
                if (adCloseListener != null){
                    adCloseListener.onAdClosed();
                    // Loads the next ad after the caller has continued, so a later show can find
                    // one ready.
                    loadInterstitialAd();

                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FAN", "Ad error callback " + adError.getErrorCode() + " mess " + adError.getErrorMessage());
                // Retry loading only once
                if (!isReloaded) {
                    // After the first error, later errors are only logged and trigger no further
                    // retry.
                    isReloaded = true;
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FAN", "Interstitial ad is loaded and ready to be displayed");

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }



        };
        loadInterstitialAd();
    }

    public void init(Context context) {
        AudienceNetworkAds.initialize(context);

        // This is the Audience Network library's BuildConfig from the import, not the app's own
        // BuildConfig.
        if (BuildConfig.DEBUG) {
            AdSettings.setTestMode(true);
        }
    }

    public void loadInterstitialAd() {
        // Requests only when an ad exists and is not already loaded. There is no in-progress
        // check, unlike AdmobHelp.
        if (mInterstitialAd != null && !mInterstitialAd.isAdLoaded()) {

            mInterstitialAd.loadAd(
                    mInterstitialAd.buildLoadAdConfig()
                            .withAdListener(mInterstitialAdListener)
                            .build());
        }
    }

    public void showInterstitialAd(AdCloseListener adListener) {
        if (canShowInterstitialAd()) {
            // Saved for onInterstitialDismissed, which passes control back to this caller.
            adCloseListener = adListener;
            mInterstitialAd.show();
        } else {
            // Nothing is loaded, so the caller continues at once.
            adListener.onAdClosed();

        }

    }

    public boolean canShowInterstitialAd() {
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded();
    }
}
