// Stand-in for the Cauly SDK's CaulyInterstitialAd: a request with a non-empty app code is
// received, an empty one is no fill; show() closes at once (reported on the main looper).
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class CaulyInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaulyAdInfo adInfo;
    private CaulyInterstitialAdListener listener;
    private boolean received;

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestInterstitialAd(Activity activity) {
        handler.post(() -> {
            String appCode = adInfo == null ? null : adInfo.getAppCode();
            received = appCode != null && !appCode.isEmpty();
            if (listener == null) return;
            if (received) listener.onReceiveInterstitialAd(this, true);
            else listener.onFailedToReceiveInterstitialAd(this, CaulyAdView.ERROR_NO_FILL, "No fill");
        });
    }

    /**
     * Shows nothing and reports closed at once, unlike Cauly, which displays the ad.
     */
    public void show() {
        if (!received) return;
        received = false;
        handler.post(() -> {
            if (listener != null) listener.onClosedInterstitialAd(this);
        });
    }
}
