// Stand-in for the Wafour SDK's BannerAdView: a blank placeholder ViewGroup. loadAd() reports on
// the main looper: loaded for a non-empty unit id, NO_FILL for an empty one.
package com.wafour.ads.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.wafour.ads.sdk.WErrorCode;

public class BannerAdView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerClicked(BannerAdView view);

        void onBannerCollapsed(BannerAdView view);

        void onBannerExpanded(BannerAdView view);

        void onBannerFailed(BannerAdView view, WErrorCode errorCode);

        void onBannerLoaded(BannerAdView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private BannerAdListener listener;
    private boolean destroyed;

    public BannerAdView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(50);
    }

    public void setAppId(String appId) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setTesting(boolean testing) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed || listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) listener.onBannerFailed(this, WErrorCode.NO_FILL);
            else listener.onBannerLoaded(this);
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
