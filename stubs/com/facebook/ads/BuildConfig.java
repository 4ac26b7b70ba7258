// Stand-in for the Audience Network SDK (see README): no network, ads are plain local views.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
