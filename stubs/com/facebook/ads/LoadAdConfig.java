// Stand-in for the Audience Network SDK (see README): no network, ads are plain local views.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What buildLoadAdConfig() gives: the listener that hears of one load, on the main looper. */
public class LoadAdConfig<L extends AdListener> {
    /** Reported when an ad has no placement id. */
    static final int NO_PLACEMENT_ERROR_CODE = 1002;

    L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> withMediaCacheFlag(NativeAdBase.MediaCacheFlag flag) {
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    /** Loads when placementId is set, running onLoaded before the listener hears of it. */
    void load(Ad ad, String placementId, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null) {
                listener.onError(ad, new AdError(NO_PLACEMENT_ERROR_CODE, "No placement id"));
                return;
            }
            onLoaded.run();
            listener.onAdLoaded(ad);
        });
    }
}
