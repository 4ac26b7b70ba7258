// Stand-in for the Google Mobile Ads SDK (see README): no network, ads are plain local views.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
