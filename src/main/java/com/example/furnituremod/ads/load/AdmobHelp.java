/*
 * Wraps one AdMob PublisherInterstitialAd behind a lazily created singleton. init starts the
 * Mobile Ads SDK, and load_id builds the ad with its listener and starts the first load.
 * showInterstitialAd either shows a loaded ad or calls the caller's listener right away. When it
 * shows the ad, it stores that listener for the close callback, which hands control back and then
 * requests the next ad. A static timeLoad stamp keeps shows at least TimeReload milliseconds
 * apart.
 */
package com.example.furnituremod.ads.load;

import android.content.Context;
import android.util.Log;

import com.example.furnituremod.main.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdmobHelp {
    private static AdmobHelp instance;
    PublisherInterstitialAd mPublisherInterstitialAd;
    /**
     * Flips to true on the first failed load. After that, further failures are only logged and do
     * not retry.
     */
    public boolean isReloaded = false;
    /**
     * Epoch ms of the last show or close. It starts at 0, so the first show is never held back by
     * the gap.
     */
    public static long timeLoad;
    /**
     * A 40000 ms gap. For example, a show at t=100000 makes every call up to and including
     * t=140000 skip straight to onAdClosed.
     */
    public static long TimeReload = 40000;
    public AdCloseListener adCloseListener;
    public UnifiedNativeAd nativeAd;

    public static AdmobHelp getInstance() {
        if (instance == null) {
            instance = new AdmobHelp();
        }
        return instance;
    }

    /**
     * Reads MainActivity.inter_admob at call time, so it must be set first. Each call replaces the
     * ad object and its listener.
     */
    public void load_id(Context context) {
        mPublisherInterstitialAd = new PublisherInterstitialAd(context);
        mPublisherInterstitialAd.setAdUnitId(MainActivity.inter_admob);
        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.e("ADMOB", "onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ADMOB", "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Log.e("ADMOB", "onAdLoaded");

            }

            @Override
            public void onAdOpened() {
                Log.e("ADMOB", "onAdOpened");
            }


            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("ADMOB", "onAdFailedToLoad: " + i);
                // Retry loading only once
                if (!isReloaded) {
                    isReloaded = true;
                    loadInterstitialAd();

                }
            }

            @Override
            public void onAdClosed() {
                Log.e("ADMOB", "onAdClosed");
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                    // Requests the next ad right after the close so one is ready for the following
                    // show. Resetting timeLoad afterwards makes the 40 s gap count from the close,
                    // not from the open.
                    loadInterstitialAd();

                    timeLoad = System.currentTimeMillis();
                }


            }
        });
        loadInterstitialAd();
    }

    public void init(Context context) {
        MobileAds.initialize(context);
    }

    public void loadInterstitialAd() {
        // Does nothing when load_id has not run yet or when a request is pending or already
        // filled, so repeated calls do not stack requests.
        if (mPublisherInterstitialAd != null && !mPublisherInterstitialAd.isLoading() && !mPublisherInterstitialAd.isLoaded()) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            mPublisherInterstitialAd.loadAd(adRequest);
        }
    }

    public void showInterstitialAd(AdCloseListener adListener) {

        // Skip the ad if one was shown less than TimeReload ms ago
        if ((timeLoad + TimeReload) >= System.currentTimeMillis()) {
            // Within the gap the caller continues at once, as if the ad had been closed.
            adListener.onAdClosed();
        } else if (canShowInterstitialAd()) {
            // Stored so the onAdClosed callback in load_id can hand control back to this caller.
            adCloseListener = adListener;

            mPublisherInterstitialAd.show();
            timeLoad = System.currentTimeMillis();

        } else {
            // No loaded ad, so the caller continues immediately instead of waiting.
            adListener.onAdClosed();
        }

    }

    public boolean canShowInterstitialAd() {
        return mPublisherInterstitialAd != null && mPublisherInterstitialAd.isLoaded();
    }
}
