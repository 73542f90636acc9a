// Stand-in for the Wafour SDK's WErrorCode.
package com.wafour.ads.sdk;

public enum WErrorCode {
    NO_FILL
}
