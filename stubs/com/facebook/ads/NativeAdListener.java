// Stand-in for the Audience Network SDK (see README): no network, ads are plain local views.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
