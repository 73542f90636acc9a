// Stand-in for the Cauly SDK's CaulyAdInfo: the app code a CaulyAdInfoBuilder was given.
package com.fsn.cauly;

public class CaulyAdInfo {
    private final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }
}
