// Stand-in for the Cauly SDK's CaulyAdInfo: the settings a CaulyAdInfoBuilder built.
package com.fsn.cauly;

public class CaulyAdInfo {
    private final String appCode;
    private final boolean bannerInterval;
    private final String effect;
    private final String bannerHeight;
    private final boolean statusbarHide;

    CaulyAdInfo(String appCode, boolean bannerInterval, String effect, String bannerHeight, boolean statusbarHide) {
        this.appCode = appCode;
        this.bannerInterval = bannerInterval;
        this.effect = effect;
        this.bannerHeight = bannerHeight;
        this.statusbarHide = statusbarHide;
    }

    public String getAppCode() {
        return appCode;
    }
}
