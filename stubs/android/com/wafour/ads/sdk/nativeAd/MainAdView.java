// Stand-in for the Wafour SDK's MainAdView: the native ad's main media area, a blank placeholder.
package com.wafour.ads.sdk.nativeAd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MainAdView extends FrameLayout {
    public MainAdView(Context context) {
        super(context);
    }

    public MainAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
