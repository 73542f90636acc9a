/*
 * Serves Google Mobile Ads for one Activity through the Ads interface. The banner, native and
 * list-native slots each hold their own AdView (AdSize.BANNER or MEDIUM_RECTANGLE), and the
 * interstitial is an InterstitialAd kept from load until show. Each load call first checks the
 * unit id, then replaces the slot's previous AdView, and reports the result to the listener it was
 * given. The interstitial path keeps the last id, option and listener, so that OPTION_AUTO_SHOW
 * can show right after loading and OPTION_AUTO_LOAD can reload after each dismissal.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lorratix.adfactory.R
import com.lorratix.adfactory.etc.ClearHandler
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener

/**
 * Google Mobile Ads wrapper: banners and natives are AdViews (banner and medium rectangle), the
 * interstitial is an InterstitialAd. MobileAds itself is started by AdsMobile.
 */
class RdAdmob(private val mActivity: Activity) : Ads() {

    /**
     * One reference per slot: a new load replaces it, so each slot owns at most one AdView at a
     * time.
     */
    private var mAdBanner: AdView? = null
    private var mAdNative: AdView? = null
    private var mAdListNative: AdView? = null
    private var mAdInterstitial: InterstitialAd? = null
    /**
     * This field and the next two keep the last loadInterstitial arguments, which the dismissal
     * callback reuses to reload under OPTION_AUTO_LOAD.
     */
    private var mInterstitialListener: InterstitialAdsListener? = null
    private var mOption = PopUpOption.OPTION_AUTO_NONE
    private var interstitialId = ""
    private var clearHandler: ClearHandler? = null
    private var testMode = false

    override val setLog: (Boolean, String) -> Unit = super.setLog

    /**
     * testMode is read at each call, so after setTestDevice, later messages reach setLog with the
     * new flag.
     */
    override val log: (String) -> Any = { setLog(testMode, it) }

    override fun loadBanner(container: ViewGroup, bannerId: String, listener: BannerAdsListener?) {
        log("loadBanner() Call")
        if (bannerId.isEmpty()) {
            log("Banner ID Is Empty")
            listener?.onBannerFailToLoad("Banner ID Is Empty")
            return
        }

        // The old banner is destroyed before its only reference is replaced; otherwise nothing
        // could release it later.
        mAdBanner?.destroy()
        mAdBanner = AdView(mActivity).apply {
            setAdUnitId(bannerId)
            setAdSize(AdSize.BANNER)
            setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    log("Banner is Loaded")
                    listener?.onBannerLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    log("Banner Failed to Load, ${error.message}")
                    listener?.onBannerFailToLoad(error.message)
                }
            })
        }
        // The container then holds only this banner, even when loadBanner is called again for the
        // same container.
        container.removeAllViews()
        container.addView(mAdBanner)
        mAdBanner?.loadAd(AdRequest.Builder().build())
    }

    override fun loadInterstitial(interstitialId: String, option: PopUpOption, listener: InterstitialAdsListener?) {
        log("loadInterstitial() Call")
        if (interstitialId.isEmpty()) {
            log("Interstitial ID is Empty")
            listener?.onInterstitialFailToLoad("Interstitial ID is Empty")
            return
        }
        this.interstitialId = interstitialId
        mInterstitialListener = listener
        mOption = option
        // Drops any interstitial loaded before, so showInterstitial returns false until this load
        // succeeds.
        mAdInterstitial = null

        InterstitialAd.load(mActivity, interstitialId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                log("Interstitial is Loaded")
                mAdInterstitial = interstitialAd
                listener?.onInterstitialLoaded(interstitialId)
                // With OPTION_AUTO_SHOW the ad is shown as soon as it arrives. showInterstitial
                // still returns false if the Activity is finishing or destroyed by then.
                if (option == PopUpOption.OPTION_AUTO_SHOW) showInterstitial()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                log("Interstitial Failed to Load, ${error.message}")
                listener?.onInterstitialFailToLoad(error.message)
            }
        })
    }

    /**
     * Returns true only when a loaded ad exists and the Activity is neither finishing nor
     * destroyed. The callback set here forwards the opened, closed and failed-to-show events to
     * the listener kept by loadInterstitial.
     */
    override fun showInterstitial(): Boolean {
        log("showInterstitial() Call")
        val ad = mAdInterstitial
        if (ad == null || mActivity.isFinishing || mActivity.isDestroyed) {
            log("interstitial is not loaded")
            return false
        }
        // Each loaded interstitial is shown once.
        mAdInterstitial = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                mInterstitialListener?.onInterstitialOpened()
            }

            override fun onAdDismissedFullScreenContent() {
                mInterstitialListener?.onInterstitialClose()
                // Under OPTION_AUTO_LOAD a new ad is requested after each dismissal with the saved
                // id and listener, unless the Activity is going away. For example, load, show and
                // dismiss leave a second ad loading.
                if (mOption == PopUpOption.OPTION_AUTO_LOAD && !mActivity.isFinishing && !mActivity.isDestroyed) {
                    loadInterstitial(interstitialId, mOption, mInterstitialListener)
                }
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                mInterstitialListener?.onInterstitialFailToShow(error.message)
            }
        })
        ad.show(mActivity)
        return true
    }

    override fun loadNative(container: ViewGroup, nativeId: String, listener: NativeAdsListener?) {
        log("loadNative() Call")
        if (nativeId.isEmpty()) {
            log("nativeId is Empty")
            listener?.onNativeFailToLoad("nativeId is Empty")
            return
        }

        mAdNative?.destroy()
        mAdNative = AdView(mActivity).apply {
            setAdUnitId(nativeId)
            setAdSize(AdSize.MEDIUM_RECTANGLE)
            setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    log("Native is Loaded")
                    listener?.onNativeLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    log("Native Failed to Load, ${error.message}")
                    listener?.onNativeFailToLoad(error.message)
                }
            })
        }
        container.removeAllViews()
        container.addView(mAdNative)
        mAdNative?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Unlike loadBanner, this takes no container. The ad sits in a freshly inflated
     * ad_list_native_container that the listener receives on load, so the caller places it, for
     * example in a list row.
     */
    override fun loadListNative(listNativeId: String, listNativeAdsListener: ListNativeAdsListener) {
        log("loadListNative() Call")
        if (listNativeId.isEmpty()) {
            log("List Native Id is Empty")
            listNativeAdsListener.onListNativeFail("list Native Id is Empty")
            return
        }

        val listNative = LayoutInflater.from(mActivity).inflate(R.layout.ad_list_native_container, null) as ViewGroup
        // Only the latest list native is kept; an earlier one is destroyed even if its container
        // is still shown.
        mAdListNative?.destroy()
        mAdListNative = AdView(mActivity).apply {
            setAdUnitId(listNativeId)
            setAdSize(AdSize.MEDIUM_RECTANGLE)
            setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    log("List Native is Loaded")
                    listNativeAdsListener.onListNativeLoaded(listNative)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    log("List Native Failed to Load, ${error.message}")
                    listNativeAdsListener.onListNativeFail(error.message)
                }
            })
        }
        listNative.addView(mAdListNative)
        mAdListNative?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Destroys every held AdView and drops the interstitial, so showInterstitial returns false
     * until a new load.
     */
    override fun onDestroy() {
        mAdBanner?.destroy()
        mAdBanner = null
        mAdNative?.destroy()
        mAdNative = null
        mAdListNative?.destroy()
        mAdListNative = null
        mAdInterstitial = null
    }

    /**
     * Pauses the banner and native AdViews along with the Activity; onResume restarts them.
     */
    override fun onPause() {
        mAdBanner?.pause()
        mAdNative?.pause()
    }

    override fun onResume() {
        mAdBanner?.resume()
        mAdNative?.resume()
    }

    override fun onStop() {}

    /**
     * A timer of 0 leaves any earlier ClearHandler in place. Any other value builds a new one with
     * the Activity and listener and replaces the old reference.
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
