// Stand-in for the Cauly SDK's CaulyAdInfoBuilder: collects the app code and banner settings.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    private final String appCode;
    private boolean bannerInterval = true;
    private String effect = "None";
    private String bannerHeight = "Fixed";
    private boolean statusbarHide = false;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfoBuilder banner_interval(boolean value) {
        bannerInterval = value;
        return this;
    }

    public CaulyAdInfoBuilder effect(String value) {
        effect = value;
        return this;
    }

    public CaulyAdInfoBuilder bannerHeight(String value) {
        bannerHeight = value;
        return this;
    }

    public CaulyAdInfoBuilder statusbarHide(boolean value) {
        statusbarHide = value;
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode, bannerInterval, effect, bannerHeight, statusbarHide);
    }
}
