/*
 * Callback the ad helpers run when an interstitial is dismissed or when showing it is skipped.
 */
package com.example.furnituremod.ads.load;

public interface AdCloseListener {
    void onAdClosed();
}
