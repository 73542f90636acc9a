// Stand-in for the Cauly SDK's CaulyAdInfoBuilder: keeps the app code; the banner settings have
// nothing to act on here.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    private final String appCode;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfoBuilder banner_interval(boolean value) {
        return this;
    }

    public CaulyAdInfoBuilder effect(String value) {
        return this;
    }

    public CaulyAdInfoBuilder bannerHeight(String value) {
        return this;
    }

    public CaulyAdInfoBuilder statusbarHide(boolean value) {
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
