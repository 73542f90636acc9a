// Stand-in for Google Mobile Ads' RequestConfiguration (built empty by the code).
package com.google.android.gms.ads;

public class RequestConfiguration {
    private RequestConfiguration() {}

    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
