// Stand-in for the Wafour SDK's NativeAdViewBinder: the layout and view ids a native ad binds to.
package com.wafour.ads.sdk.nativeAd;

public class NativeAdViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int descId;
    public final int mainImageId;
    public final int iconImageId;
    public final int ctaId;
    public final int optoutId;

    private NativeAdViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        descId = b.descId;
        mainImageId = b.mainImageId;
        iconImageId = b.iconImageId;
        ctaId = b.ctaId;
        optoutId = b.optoutId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int descId;
        private int mainImageId;
        private int iconImageId;
        private int ctaId;
        private int optoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleResId(int id) {
            titleId = id;
            return this;
        }

        public Builder descResId(int id) {
            descId = id;
            return this;
        }

        public Builder mainImageResId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder iconImageResId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder ctaResId(int id) {
            ctaId = id;
            return this;
        }

        public Builder optoutResId(int id) {
            optoutId = id;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
