// Stand-in for the Wafour SDK's WSdk: there is nothing to start.
package com.wafour.ads.sdk;

import android.app.Activity;

public final class WSdk {
    private WSdk() {}

    public static void init(Activity activity, String appId) {
    }
}
