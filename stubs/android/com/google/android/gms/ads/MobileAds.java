// Stand-in for Google Mobile Ads' MobileAds: there is nothing to start or set.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    /**
     * Starts nothing here, unlike Mobile Ads.
     */
    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
