// Stand-in for Google Mobile Ads' AdListener: every callback defaults to nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
