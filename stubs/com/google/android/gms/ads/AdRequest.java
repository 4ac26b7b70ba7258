// Stand-in for the Google Mobile Ads SDK (see README): no network, ads are plain local views.
package com.google.android.gms.ads;

public class AdRequest {
    /** Reported when an ad has no unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
