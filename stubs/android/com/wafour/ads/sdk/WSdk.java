// Stand-in for the Wafour SDK's WSdk: remembers the app id it was initialised with.
package com.wafour.ads.sdk;

import android.app.Activity;

public final class WSdk {
    private static String appId;

    private WSdk() {}

    public static void init(Activity activity, String appId) {
        WSdk.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }
}
