// Stand-in for the Cauly SDK's CaulyNativeAdView (the code only destroys it).
package com.fsn.cauly;

import android.content.Context;
import android.widget.FrameLayout;

public class CaulyNativeAdView extends FrameLayout {
    public CaulyNativeAdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
