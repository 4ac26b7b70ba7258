// Stand-in for the Audience Network SDK (see README): no network, ads are plain local views.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
