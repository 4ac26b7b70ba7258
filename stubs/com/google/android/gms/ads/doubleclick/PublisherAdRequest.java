// Stand-in for the Google Mobile Ads SDK (see README): no network, ads are plain local views.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
