// Stand-in for the Audience Network SDK (see README): no network, ads are plain local views.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }
}
