// Stand-in for the Wafour SDK's WInterstitial: load() with a non-empty unit id is ready, an empty
// one is NO_FILL; show() reports shown and then dismissed. Results come on the main looper.
package com.wafour.ads.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wafour.ads.sdk.WErrorCode;

public class WInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialClicked(WInterstitial ad);

        void onInterstitialDismissed(WInterstitial ad);

        void onInterstitialFailed(WInterstitial ad, WErrorCode errorCode);

        void onInterstitialLoaded(WInterstitial ad);

        void onInterstitialShown(WInterstitial ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WInterstitial(Activity activity, String appId, String unitId) {
        this.unitId = unitId;
    }

    public void setTesting(boolean testing) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (destroyed) return;
            ready = unitId != null && !unitId.isEmpty();
            if (listener == null) return;
            if (ready) listener.onInterstitialLoaded(this);
            else listener.onInterstitialFailed(this, WErrorCode.NO_FILL);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        handler.post(() -> {
            if (listener == null) return;
            listener.onInterstitialShown(this);
            handler.post(() -> {
                if (listener != null) listener.onInterstitialDismissed(this);
            });
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
