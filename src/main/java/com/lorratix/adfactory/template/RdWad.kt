/*
 * Wraps one ad SDK behind the Ads base class, offering a banner, a list native, a native and an
 * interstitial ad. Each loader checks its unit id, builds an SDK object from mAppId, the unit id
 * and testMode, attaches a listener that forwards results to the caller's listener, starts the
 * load and keeps the object. setAppId and setTestDevice should come before any load, since both
 * values are read when the SDK object is built. The lifecycle methods pass pause, resume and
 * destroy on to whatever objects are held. The banner, list native and native loaders share the
 * mSend flag, so only the first result after the latest of these loads is forwarded.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.view.ViewGroup

import com.lorratix.adfactory.R
import com.lorratix.adfactory.etc.ClearHandler
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener
import com.wafour.ads.sdk.WErrorCode
import com.wafour.ads.sdk.banner.BannerAdView
import com.wafour.ads.sdk.interstitial.WInterstitial
import com.wafour.ads.sdk.nativeAd.NativeAd
import com.wafour.ads.sdk.nativeAd.NativeAdViewBinder

/**
 * Holds at most one SDK object per ad kind, and each new load replaces that kind's reference.
 */
class RdWad(private val mActivity : Activity) : Ads() {
    private var mAdNative : NativeAd? = null
    private var mAdListNative : BannerAdView? = null
    private var mAdInterstitial: WInterstitial? = null
    private var mAdBanner : BannerAdView? = null
    /**
     * Empty until setAppId stores a non-empty id.
     */
    private var mAppId : String = ""
    // Set once a banner, list native or native load has reported its first result; each of
    // these loads resets it
    private var mSend = false
    private var clearHandler: ClearHandler? = null
    private var testMode = false

    override val setLog: (Boolean, String) -> Unit = super.setLog

    /**
     * Passes the current testMode as setLog's flag, so calling setTestDevice changes that flag for
     * every later log call.
     */
    override val log: (String) -> Any = { str -> setLog(testMode, str) }

    /**
     * An empty bannerId fails at once through the listener. An empty app id is only logged, and
     * the request still goes out with that empty id.
     */
    override fun loadBanner(container: ViewGroup, bannerId: String, bannerAdsListener: BannerAdsListener?) {
        log("loadBanner() Call")
        if (bannerId.isEmpty()) {
            log("Banner ID Is Empty")
            bannerAdsListener?.onBannerFailToLoad("Banner ID Is Empty")
            return
        }

        if (mAppId.isEmpty()) {
            log("AppId is Empty")
        }

        // Reset before the view is built so this load's first callback is forwarded. Starting
        // another banner, list native or native load before this one answers resets it again, and
        // whichever callback then arrives first wins.
        mSend = false
        val view = BannerAdView(mActivity)
        view.setAppId(mAppId)
        view.setAdUnitId(bannerId)
        view.setTesting(testMode)
        view.setBannerAdListener(object : BannerAdView.BannerAdListener {
            override fun onBannerClicked(banner: BannerAdView?) {
                log("onBannerClicked: ")
            }

            override fun onBannerCollapsed(banner: BannerAdView?) {
                log("onBannerCollapsed: ")
            }

            override fun onBannerExpanded(banner: BannerAdView?) {
                log("onBannerExpanded: ")
            }

            override fun onBannerFailed(banner: BannerAdView?, errorCode: WErrorCode?) {
                // mSend is shared by every loader and reset at the start of each, so a load
                // passes on its first result only.
                if (!mSend) {
                    log("onBannerFailed: ")
                    mSend = true
                    bannerAdsListener?.onBannerFailToLoad("$errorCode")
                }
            }

            override fun onBannerLoaded(banner: BannerAdView?) {
                if (!mSend) {
                    log("onBannerLoaded: ")
                    mSend = true
                    // The container ends up holding only the newly loaded banner, and whatever it
                    // held before is removed.
                    container.removeAllViews()
                    container.addView(banner)
                    bannerAdsListener?.onBannerLoaded()
                }
            }
        })
        view.loadAd()
        // Stored so that onPause, onResume and onDestroy reach the latest banner.
        mAdBanner = view
    }

    /**
     * Unlike the other loaders, a missing app id is a hard failure here and is checked before the
     * unit id. Interstitial callbacks are not gated by mSend, so every SDK event is forwarded.
     */
    override fun loadInterstitial(interstitialId: String, option: PopUpOption, interstitialAdsListener: InterstitialAdsListener?) {
        log("loadInterstitial() Call")
        if (mAppId.isEmpty()) {
            log("AppId is Empty")
            interstitialAdsListener?.onInterstitialFailToLoad("AppId is Empty")
            return
        }

        if (interstitialId.isEmpty()) {
            log("Interstitial ID is Empty")
            interstitialAdsListener?.onInterstitialFailToLoad("Interstitial ID is Empty")
            return
        }

        // Tears down the previous interstitial only; banner and native ads stay as they are.
        mAdInterstitial?.destroy()

        // The app id and unit id go into the constructor here, while the other ad kinds receive
        // them through setters.
        val interstitial = WInterstitial(mActivity, mAppId, interstitialId)
        interstitial.setTesting(testMode)
        interstitial.setInterstitialAdListener(object : WInterstitial.InterstitialAdListener {
            override fun onInterstitialClicked(ad: WInterstitial?) {
                log("onInterstitialClicked: ")
            }

            override fun onInterstitialDismissed(ad: WInterstitial?) {
                log("onInterstitialDismissed: ")
                interstitialAdsListener?.onInterstitialClose()
            }

            override fun onInterstitialFailed(ad: WInterstitial?, errorCode: WErrorCode?) {
                log("onInterstitialFailed: ")
                interstitialAdsListener?.onInterstitialFailToLoad("$errorCode")
            }

            override fun onInterstitialLoaded(ad: WInterstitial?) {
                log("onInterstitialLoaded: ")
                // The unit id is handed back so the listener can tell which placement became
                // ready.
                interstitialAdsListener?.onInterstitialLoaded(interstitialId)
            }

            override fun onInterstitialShown(ad: WInterstitial?) {
                log("onInterstitialShown: ")
                interstitialAdsListener?.onInterstitialOpened()
            }
        })

        interstitial.load()
        mAdInterstitial = interstitial
    }

    /**
     * Uses a banner view for the list native unit. The loaded view goes to the listener instead of
     * into a container, so placing it is up to the caller.
     */
    override fun loadListNative(listNativeId: String, listNativeAdsListener: ListNativeAdsListener) {
        log("loadListNative() call")
        if (listNativeId.isEmpty()) {
            log("List Native ID is Empty")
            listNativeAdsListener.onListNativeFail("List Native ID is Empty")
            return
        }

        if (mAppId.isEmpty()) {
            log("AppId is Empty")
        }


        mSend = false
        val view = BannerAdView(mActivity)
        view.setAppId(mAppId)
        view.setAdUnitId(listNativeId)
        view.setTesting(testMode)
        view.setBannerAdListener(object : BannerAdView.BannerAdListener {
            override fun onBannerClicked(banner: BannerAdView?) {
                log("onNativeAdClicked: ")
            }

            override fun onBannerCollapsed(banner: BannerAdView?) {
                log("onBannerCollapsed: ")
            }

            override fun onBannerExpanded(banner: BannerAdView?) {
                log("onNativeAdShown: ")
            }

            override fun onBannerFailed(banner: BannerAdView?, errorCode: WErrorCode?) {
                if (!mSend) {
                    mSend = true
                    log("onNativeAdFailed: ")
                    listNativeAdsListener.onListNativeFail("$errorCode")
                }
            }

            override fun onBannerLoaded(banner: BannerAdView) {
                if (!mSend) {
                    mSend = true
                    log("onNativeAdLoaded: ")
                    // Only the reference in mAdListNative stays here, so that onDestroy can
                    // release the view.
                    listNativeAdsListener.onListNativeLoaded(banner)
                }
            }

        })
        view.loadAd()
        mAdListNative = view
    }

    /**
     * There is no app id check here, so an empty mAppId is passed to the SDK without being logged.
     */
    override fun loadNative(container: ViewGroup, nativeId: String, nativeAdsListener: NativeAdsListener?) {
        log("loadNative() Call")
        if (nativeId.isEmpty()) {
            log("Native ID is Empty")
            nativeAdsListener?.onNativeFailToLoad("Native ID is Empty")
            return
        }

        // Maps each native asset (title, description, main image, icon, call to action and
        // opt-out) to a view id inside wadNativeLayout.
        val binder = NativeAdViewBinder.Builder(wadNativeLayout)
            .titleResId(R.id.native_ad_title)
            .descResId(R.id.native_ad_description)
            .mainImageResId(R.id.native_ad_main)
            .iconImageResId(R.id.native_ad_icon)
            .ctaResId(R.id.native_ad_cta)
            .optoutResId(R.id.native_optout)

            .build()

        // The previous native ad is destroyed and cleared before the new one is created, so at
        // most one native ad is held.
        if (mAdNative != null) {
            mAdNative?.destroy()
        }
        mAdNative = null

        mSend = false
        val ad = NativeAd(mActivity, binder)
        ad.setAppId(mAppId)
        ad.setUnitId(nativeId)
        ad.setAdListener(object : NativeAd.AdListener {
            override fun onNativeAdClicked(nativeAd: NativeAd?) {
                log("onNativeAdClicked: ")
            }

            override fun onNativeAdLoaded(nativeAd: NativeAd?) {
                if (!mSend) {
                    log("onNativeAdLoaded: ")
                    // If nativeAd is null, the container is left untouched, yet the listener still
                    // receives onNativeLoaded.
                    nativeAd?.let {
                        container.removeAllViews()
                        container.addView(nativeAd.adView)
                    }

                    mSend = true
                    nativeAdsListener?.onNativeLoaded()
                }
            }

            override fun onNativeAdFailed(nativeAd: NativeAd?, errorCode: WErrorCode?) {
                if (!mSend) {
                    log("onNativeAdFailed: ")
                    mSend = true
                    nativeAdsListener?.onNativeFailToLoad("$errorCode")
                }
            }

            override fun onNativeAdShown(nativeAd: NativeAd?) {
                log("onNativeAdShown: ")
            }
        })

        ad.loadAd()
        mAdNative = ad
    }


    /**
     * Nulling each field after destroying it makes a second call do nothing and lets later loads
     * start fresh.
     */
    override fun onDestroy() {
        mAdBanner?.destroy()
        mAdBanner = null
        mAdInterstitial?.destroy()
        mAdInterstitial = null
        mAdNative?.destroy()
        mAdNative = null
        mAdListNative?.destroy()
        mAdListNative = null
    }


    /**
     * Only the banner and the interstitial receive pause and resume, while the native and list
     * native ads are not sent these events.
     */
    override fun onPause() {
        mAdBanner?.pause()
        mAdInterstitial?.pause()
    }


    override fun onResume() {
        mAdBanner?.resume()
        mAdInterstitial?.resume()
    }


    /**
     * The first non-empty id wins. For example, setAppId("a") followed by setAppId("b") keeps "a".
     * An empty id is logged with the flag forced to true, whatever testMode is.
     */
    fun setAppId(appId:String) {
        if (appId.isEmpty()) {
            setLog(true, "AppId is Empty")
            return
        }

        if (appId.isNotEmpty() && mAppId.isEmpty()) {
            mAppId = appId
        }

    }

    override fun setInterstitialTimer(
        act: Activity,
        timer: Int,
        interstitialTimerListener: InterstitialTimerListener
    ) {
        // A timer of 0 returns early and leaves any earlier ClearHandler in place. Any other
        // value, negative ones included, replaces clearHandler with a new one built on act.
        if (timer == 0) {
            log("don't skip Interstitial")
            return
        }
        clearHandler = ClearHandler(act, timer, interstitialTimerListener)
    }

    /**
     * value turns test mode on or off; testKey is ignored.
     */
    override fun setTestDevice(testKey: String, value: Boolean) {
        testMode = value
    }

    /**
     * Returns true only when an interstitial is held and reports isReady. It returns false
     * otherwise, including before any loadInterstitial call and after onDestroy.
     */
    override fun showInterstitial(): Boolean {
        log("showInterstitial() Call")
        if (mAdInterstitial != null && mAdInterstitial!!.isReady) {
            mAdInterstitial!!.show()
            return true
        }
        log("Interstitial is Not loading")
        return false
    }

    /**
     * Stop needs no handling here, since onPause already suspends the banner and the interstitial.
     */
    override fun onStop() {}
}
