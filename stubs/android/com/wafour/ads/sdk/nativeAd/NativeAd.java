// Stand-in for the Wafour SDK's NativeAd: loadAd() with a non-empty unit id inflates the binder's
// layout (left blank) as the ad view and reports loaded; an empty id is NO_FILL. Results come on
// the main looper.
package com.wafour.ads.sdk.nativeAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.wafour.ads.sdk.WErrorCode;

public class NativeAd {
    public interface AdListener {
        void onNativeAdClicked(NativeAd ad);

        void onNativeAdLoaded(NativeAd ad);

        void onNativeAdFailed(NativeAd ad, WErrorCode errorCode);

        void onNativeAdShown(NativeAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final NativeAdViewBinder binder;
    private String unitId;
    private AdListener listener;
    private View adView;
    private boolean destroyed;

    public NativeAd(Activity activity, NativeAdViewBinder binder) {
        this.activity = activity;
        this.binder = binder;
    }

    public void setAppId(String appId) {
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed || listener == null) return;
            if (unitId == null || unitId.isEmpty()) {
                listener.onNativeAdFailed(this, WErrorCode.NO_FILL);
                return;
            }
            adView = binder.layoutId != 0
                    ? LayoutInflater.from(activity).inflate(binder.layoutId, null)
                    : new FrameLayout(activity);
            listener.onNativeAdLoaded(this);
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
