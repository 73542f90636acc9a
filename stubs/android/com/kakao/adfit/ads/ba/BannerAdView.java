// Stand-in for Kakao AdFit's BannerAdView: a blank placeholder view. loadAd() reports on the main
// looper: loaded for a non-empty client id, NO_AD (302) for an empty one.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends FrameLayout {
    public static final int ERROR_NO_AD = 302;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String clientId = "";
    private AdListener adListener;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(50);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setTestMode(boolean testMode) {
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // No ad is requested or shown: the result depends only on the client id, whereas the real
        // AdFit view fetches an ad over the network.
        handler.post(() -> {
            if (destroyed || adListener == null) return;
            if (clientId == null || clientId.isEmpty()) adListener.onAdFailed(ERROR_NO_AD);
            else adListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
