/*
 * Serves Facebook Audience Network ads for one Activity through the Ads interface. The banner,
 * native and list-native slots each hold an AdView (BANNER_HEIGHT_50 or RECTANGLE_HEIGHT_250), and
 * the interstitial is an InterstitialAd. The views share one listener builder, adListener, which
 * maps each load result to a loaded or a failed callback. The interstitial's option and listener
 * are captured by its InterstitialAdListener rather than kept in fields, and under
 * OPTION_AUTO_LOAD the same InterstitialAd object is reloaded after each dismissal. Every held ad
 * is destroyed in onDestroy.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.lorratix.adfactory.R
import com.lorratix.adfactory.etc.ClearHandler
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener

/**
 * Facebook Audience Network wrapper: banners and natives are AdViews (50 and 250 dp high), the
 * interstitial is an InterstitialAd. AudienceNetworkAds itself is started by AdsMobile.
 */
class RdFacebook(private val mActivity: Activity) : Ads() {

    /**
     * Each slot keeps one ad object; a new load destroys the previous one first.
     */
    private var mAdBanner: AdView? = null
    private var mAdNative: AdView? = null
    private var mAdListNative: AdView? = null
    private var mAdInterstitial: InterstitialAd? = null
    private var clearHandler: ClearHandler? = null
    private var testMode = false

    override val setLog: (Boolean, String) -> Unit = super.setLog

    /**
     * testMode is read on every call, so setTestDevice affects messages logged afterwards.
     */
    override val log: (String) -> Any = { setLog(testMode, it) }

    /**
     * An AdListener that reports one load result through loaded or failed.
     */
    private fun adListener(loaded: () -> Unit, failed: (String) -> Unit) = object : AdListener {
        // A missing error or message is reported as "Unknown ERROR", so the failed callback always
        // gets a non-null string.
        override fun onError(ad: Ad?, adError: AdError?) {
            failed(adError?.errorMessage ?: "Unknown ERROR")
        }

        override fun onAdLoaded(ad: Ad?) {
            loaded()
        }

        // Clicks and impressions are not forwarded to any listener.
        override fun onAdClicked(ad: Ad?) {
        }

        override fun onLoggingImpression(ad: Ad?) {
        }
    }

    override fun loadBanner(container: ViewGroup, bannerId: String, listener: BannerAdsListener?) {
        log("loadBanner() Call")
        if (bannerId.isEmpty()) {
            log("Banner ID Is Empty")
            listener?.onBannerFailToLoad("Banner ID Is Empty")
            return
        }

        mAdBanner?.destroy()
        mAdBanner = AdView(mActivity, bannerId, AdSize.BANNER_HEIGHT_50).apply {
            setAdListener(adListener({
                log("Banner is Loaded")
                listener?.onBannerLoaded()
            }, {
                log("Banner Failed to Load, $it")
                listener?.onBannerFailToLoad(it)
            }))
        }
        // Clears the container so that it shows only the new banner.
        container.removeAllViews()
        container.addView(mAdBanner)
        mAdBanner?.loadAd()
    }

    override fun loadInterstitial(interstitialId: String, option: PopUpOption, listener: InterstitialAdsListener?) {
        log("loadInterstitial() Call")
        if (interstitialId.isEmpty()) {
            log("Interstitial ID is Empty")
            listener?.onInterstitialFailToLoad("Interstitial ID is Empty")
            return
        }

        // A previous InterstitialAd is destroyed before a new one replaces it, together with its
        // listener.
        mAdInterstitial?.destroy()
        mAdInterstitial = InterstitialAd(mActivity, interstitialId).apply {
            setAdListener(object : InterstitialAdListener {
                override fun onError(ad: Ad?, adError: AdError?) {
                    log("Interstitial Failed to Load, ${adError?.errorMessage}")
                    // Any onError reaches the listener as onInterstitialFailToLoad, with "Unknown
                    // ERROR" when no message is given.
                    listener?.onInterstitialFailToLoad(adError?.errorMessage ?: "Unknown ERROR")
                }

                override fun onAdLoaded(ad: Ad?) {
                    log("Interstitial is Loaded")
                    listener?.onInterstitialLoaded(interstitialId)
                    // With OPTION_AUTO_SHOW the ad is shown right after loading, if the Activity
                    // is still alive.
                    if (option == PopUpOption.OPTION_AUTO_SHOW) showInterstitial()
                }

                override fun onInterstitialDisplayed(ad: Ad?) {
                    listener?.onInterstitialOpened()
                }

                override fun onInterstitialDismissed(ad: Ad?) {
                    listener?.onInterstitialClose()
                    // Reloads the same InterstitialAd with this listener still attached, so the
                    // new load again reports through listener and follows the same option. With
                    // OPTION_AUTO_LOAD, each dismissal therefore starts the next load.
                    if (option == PopUpOption.OPTION_AUTO_LOAD && !mActivity.isFinishing && !mActivity.isDestroyed) {
                        mAdInterstitial?.loadAd()
                    }
                }

                override fun onAdClicked(ad: Ad?) {
                }

                override fun onLoggingImpression(ad: Ad?) {
                }
            })
            loadAd()
        }
    }

    override fun showInterstitial(): Boolean {
        log("showInterstitial() Call")
        val ad = mAdInterstitial
        // isAdLoaded is checked because mAdInterstitial is set as soon as loading starts, not when
        // it finishes.
        if (ad == null || !ad.isAdLoaded || mActivity.isFinishing || mActivity.isDestroyed) {
            log("interstitial is not loaded")
            return false
        }
        // The result of show() is passed on to the caller.
        return ad.show()
    }

    override fun loadNative(container: ViewGroup, nativeId: String, listener: NativeAdsListener?) {
        log("loadNative() Call")
        if (nativeId.isEmpty()) {
            log("nativeId is Empty")
            listener?.onNativeFailToLoad("nativeId is Empty")
            return
        }

        mAdNative?.destroy()
        mAdNative = AdView(mActivity, nativeId, AdSize.RECTANGLE_HEIGHT_250).apply {
            setAdListener(adListener({
                log("Native is Loaded")
                listener?.onNativeLoaded()
            }, {
                log("Native Failed to Load, $it")
                listener?.onNativeFailToLoad(it)
            }))
        }
        container.removeAllViews()
        container.addView(mAdNative)
        mAdNative?.loadAd()
    }

    override fun loadListNative(listNativeId: String, listNativeAdsListener: ListNativeAdsListener) {
        log("loadListNative() Call")
        if (listNativeId.isEmpty()) {
            log("List Native Id is Empty")
            listNativeAdsListener.onListNativeFail("list Native Id is Empty")
            return
        }

        // The ad goes into a new ad_list_native_container inflated on each call. The listener
        // receives that container on load, and the caller must attach it.
        val listNative = LayoutInflater.from(mActivity).inflate(R.layout.ad_list_native_container, null) as ViewGroup
        mAdListNative?.destroy()
        mAdListNative = AdView(mActivity, listNativeId, AdSize.RECTANGLE_HEIGHT_250).apply {
            setAdListener(adListener({
                log("List Native is Loaded")
                listNativeAdsListener.onListNativeLoaded(listNative)
            }, {
                log("List Native Failed to Load, $it")
                listNativeAdsListener.onListNativeFail(it)
            }))
        }
        listNative.addView(mAdListNative)
        mAdListNative?.loadAd()
    }

    /**
     * Destroys all four ad objects and clears them, so showInterstitial returns false until
     * loadInterstitial runs again.
     */
    override fun onDestroy() {
        mAdBanner?.destroy()
        mAdBanner = null
        mAdNative?.destroy()
        mAdNative = null
        mAdListNative?.destroy()
        mAdListNative = null
        mAdInterstitial?.destroy()
        mAdInterstitial = null
    }

    /**
     * Nothing is paused or resumed for these views.
     */
    override fun onPause() {}

    override fun onResume() {}

    override fun onStop() {}

    /**
     * A timer of 0 returns early and keeps any earlier ClearHandler; any other value replaces it
     * with a new one.
     */
    override fun setInterstitialTimer(act: Activity, timer: Int, interstitialTimerListener: InterstitialTimerListener) {
        if (timer == 0) { log("don't skip Interstitial"); return }
        clearHandler = ClearHandler(act, timer, interstitialTimerListener)
    }

    /**
     * Sets only the flag read by log.
     */
    override fun setTestDevice(testKey: String, testMode: Boolean) {
        this.testMode = testMode
    }
}
