package com.lorratix.adfactory;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131099716;
        public static final int colorPrimary = 2131099717;
        public static final int colorPrimaryDark = 2131099718;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_template_install = 2131230859;
        public static final int ic_adfit_interstitial_close = 2131230995;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Interstital_Fl;
        public static final int adfit_interstitial_close_ll;
        public static final int adfit_interstitial_root = 2131361882;
        public static final int ca_call_to_action = 2131361944;
        public static final int native_ad_cta;
        public static final int native_ad_description;
        public static final int native_ad_icon;
        public static final int native_ad_main;
        public static final int native_ad_title;
        public static final int native_optout;
        public static final int text = 2131362553;
        public static final int v_btnXwAdVisit;
        public static final int v_clXwPopupContainer;
        public static final int v_conAdsContainer;
        public static final int v_ivXwAd;
        public static final int v_ivXwPopup;
        public static final int v_tvXwAdAdIcon = 2131362622;
        public static final int v_tvXwAdDescription;
        public static final int v_tvXwAdIcon;
        public static final int v_tvXwAdTitle;
        public static final int v_tvXwPopupClose;
        public static final int view = 2131362631;

        static {
            Interstital_Fl = 2131361797;
            adfit_interstitial_close_ll = 2131361881;
            native_ad_cta = 2131362315;
            native_ad_description = 2131362316;
            native_ad_icon = 2131362317;
            native_ad_main = 2131362318;
            native_ad_title = 2131362319;
            native_optout = 2131362320;
            v_btnXwAdVisit = 2131362612;
            v_clXwPopupContainer = 2131362613;
            v_conAdsContainer = 2131362614;
            v_ivXwAd = 2131362619;
            v_ivXwPopup = 2131362620;
            v_tvXwAdDescription = 2131362623;
            v_tvXwAdIcon = 2131362624;
            v_tvXwAdTitle = 2131362625;
            v_tvXwPopupClose = 2131362626;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_popup;
        public static final int ad_list_native_container;
        public static final int adfit_interstitial;
        public static final int banner_native;
        public static final int banner_normal;
        public static final int native_ad_template = 2131558603;

        static {
            activity_popup = 2131558439;
            ad_list_native_container = 2131558449;
            adfit_interstitial = 2131558460;
            banner_native = 2131558467;
            banner_normal = 2131558468;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820587;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886088;
        public static final int AppTheme_AdAttribution = 2131886089;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
