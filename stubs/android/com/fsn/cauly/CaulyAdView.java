// Stand-in for the Cauly SDK's CaulyAdView: a blank placeholder banner. Setting the listener
// requests an ad (posted to the main looper); an empty app code is no fill.
package com.fsn.cauly;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class CaulyAdView extends FrameLayout {
    public static final int ERROR_NO_FILL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaulyAdInfo adInfo;
    private CaulyAdViewListener listener;
    private boolean destroyed;

    public CaulyAdView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(50);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
        handler.post(this::request);
    }

    public void setShowPreExpandableAd(boolean show) {
    }

    private void request() {
        if (destroyed || listener == null) return;
        String appCode = adInfo == null ? null : adInfo.getAppCode();
        if (appCode == null || appCode.isEmpty()) {
            listener.onFailedToReceiveAd(this, ERROR_NO_FILL, "No fill");
        } else {
            // The flag is always true, so each ad looks chargeable; Cauly gives false for a free
            // ad.
            listener.onReceiveAd(this, true);
        }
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
