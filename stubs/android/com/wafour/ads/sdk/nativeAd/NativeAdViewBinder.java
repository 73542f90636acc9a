// Stand-in for the Wafour SDK's NativeAdViewBinder: the layout a native ad is inflated from (the
// view ids are taken and left unused, as the stand-in's ad stays blank).
package com.wafour.ads.sdk.nativeAd;

public class NativeAdViewBinder {
    public final int layoutId;

    private NativeAdViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleResId(int id) {
            return this;
        }

        public Builder descResId(int id) {
            return this;
        }

        public Builder mainImageResId(int id) {
            return this;
        }

        public Builder iconImageResId(int id) {
            return this;
        }

        public Builder ctaResId(int id) {
            return this;
        }

        public Builder optoutResId(int id) {
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(layoutId);
        }
    }
}
