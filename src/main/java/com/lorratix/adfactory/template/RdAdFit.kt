/*
 * Wraps the AdFit BannerAdView for every ad format. Banner, native and list-native loads each
 * build a fresh view, attach it to a container and forward only the first load result to the
 * caller's listener. The interstitial is also a BannerAdView, loaded without being attached. Its
 * loaded flag gates showInterstitial, which hands the view to AdfitInterstitial and then clears
 * the flag. Lifecycle calls pause, resume or destroy the held views, and setTestDevice must run
 * before an interstitial, native or list-native load for that new view to pick up test mode.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import com.lorratix.adfactory.R
import com.lorratix.adfactory.etc.AdfitInterstitial
import com.lorratix.adfactory.etc.ClearHandler
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener

/**
 * mActivity builds every view, and its finishing or destroyed state blocks showInterstitial.
 */
class RdAdFit (private val mActivity : Activity) : Ads() {

    private var mAdBanner: BannerAdView? = null

    /**
     * Replaced on each setInterstitialTimer call with a nonzero timer; a zero timer leaves it
     * unchanged.
     */
    private var clearHandler : ClearHandler? = null

    private var testMode = false

    /**
     * One flag shared by banner, native and list native, reset by each of their loads, so each
     * load reports only its first result.
     */
    private var m_bSend = false

    /**
     * The interstitial's ready flag, apart from m_bSend.
     */
    private var loaded = false

    private var mAdListNative : BannerAdView? = null

    private var mAdNative : BannerAdView? = null

    /**
     * Inflated once, on the first loadListNative, then reused and emptied on later calls. This
     * same ViewGroup, not the ad view, is what onListNativeLoaded receives.
     */
    private var listNative : ViewGroup? = null

    private var mInterstitialListener : InterstitialAdsListener? = null

    private var mAdInterstitial : BannerAdView? = null

    private var interstitialId = ""

    /**
     * Reuses the base logger, which picks the AdFit prefix because this is an RdAdFit.
     */
    override val setLog : (Boolean, String) -> Unit = super.setLog

    override fun loadBanner(container : ViewGroup, bannerId : String, listener: BannerAdsListener?) {

        log("loadBanner() Call")

        // Returns before touching mAdBanner, so an empty id leaves any banner already shown in
        // place.
        if (bannerId.isEmpty()) {
            log("Banner ID Is Empty")
            listener?.onBannerFailToLoad ("Banner ID Is Empty")
            return
        }

        // 기존 하던 배너는 삭제 시킴
        mAdBanner?.destroy()
        mAdBanner = null

        m_bSend = false
        mAdBanner = BannerAdView(mActivity)

        mAdBanner?.run {

            setClientId(bannerId)
            adListener = object : AdListener {
                override fun onAdFailed(errorCode: Int) {
                    if (!m_bSend) {
                        m_bSend = true
                        val errorMessage = getErrorMessage(errorCode)
                        log("banner Failed to Load, $errorMessage")
                        listener?.onBannerFailToLoad (errorMessage)
                    }
                }

                override fun onAdLoaded() {
                    if (!m_bSend) {
                        m_bSend = true
                        listener?.onBannerLoaded ()
                    }
                }

                override fun onAdClicked() {
                }
            }

            // The ad request starts before the view is attached. All of the container's earlier
            // children are removed, so only this banner remains.
            loadAd()

            container.run {
                removeAllViews()
                addView(mAdBanner)
            }
        }
    }
    override fun loadInterstitial (interstitialId : String, option : PopUpOption, listener: InterstitialAdsListener?) {

        log("loadInterstitial() Call")

        if (interstitialId.isEmpty()) {
            log("Interstitial ID is Empty")
            listener?.onInterstitialFailToLoad ("Interstitial ID is Empty")
            return
        }

        // A null listener keeps the one from an earlier call. A non-null one replaces it and is
        // also passed to AdfitInterstitial when showing.
        listener?.run {
            mInterstitialListener = this
        }

        this.interstitialId = interstitialId

        mAdInterstitial?.destroy()
        mAdInterstitial = null

        // Cleared before the new view exists, so showInterstitial refuses until this load's
        // onAdLoaded runs.
        loaded = false
        mAdInterstitial = BannerAdView(mActivity)

        mAdInterstitial?.run {

            setTestMode(testMode)

            setClientId(interstitialId)

            adListener = object : AdListener {
                // A failure clears loaded, allowing a later load to report success and
                // showInterstitial to refuse until then.
                override fun onAdFailed(errorCode: Int) {
                    val errorMessage = getErrorMessage(errorCode)
                    log("Interstitial Failed to Load, $errorMessage")
                    // Unlike the other formats, every failure is reported, not just the first.
                    mInterstitialListener?.onInterstitialFailToLoad (errorMessage)
                    loaded = false
                }
                override fun onAdLoaded() {
                    // loaded is the ready flag for showInterstitial, so a repeat load callback is
                    // ignored while an ad is waiting.
                    if (loaded) { return }
                    loaded = true
                    log("Interstitial is Loaded")
                    // This reports the id given to this load.
                    mInterstitialListener?.onInterstitialLoaded (interstitialId)
                }

                override fun onAdClicked() {
                }
            }
            loadAd()
        }
    }

    override fun loadListNative (listNativeId : String, listNativeAdsListener: ListNativeAdsListener) {

        log("loadListNative() Call")

        if (listNative == null) {
            listNative = (mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.ad_list_native_container, null) as ViewGroup
        } else {
            listNative?.run {
                removeAllViews()
            }
        }

        // The id check comes after preparing the container, so even an empty id clears the
        // previous list-native ad.
        if (listNativeId.isEmpty()) {
            log("List Native Id is Empty")
            listNativeAdsListener.onListNativeFail("list Native Id is Empty")
            return
        }

        m_bSend = false
        mAdListNative = BannerAdView(mActivity).apply {
            setTestMode(testMode)
            setClientId(listNativeId)
            adListener = object : AdListener {
                override fun onAdFailed(errorCode: Int) {
                    if (!m_bSend) {
                        val errorMessage = getErrorMessage(errorCode)
                        log("List Native Failed to Load, $errorMessage")
                        m_bSend = true
                        listNativeAdsListener.onListNativeFail(errorMessage)
                    }
                }

                override fun onAdLoaded() {
                    if (!m_bSend) {
                        log("List Native is Loaded")
                        m_bSend = true
                        listNative?.run {
                            listNativeAdsListener.onListNativeLoaded(this)
                        }
                    }
                }

                override fun onAdClicked() {
                }
            }
            loadAd()

            // Guarantees the container holds exactly this one view.
            listNative?.removeAllViews()
            listNative?.addView(this)
        }
    }

    override fun loadNative (container : ViewGroup, nativeId:String, listener: NativeAdsListener?) {

        log("loadNative() Call")

        if (nativeId.isEmpty()) {
            log("nativeId is Empty")
            listener?.onNativeFailToLoad("nativeId is Empty")
            return
        }

        m_bSend = false
        mAdNative = BannerAdView(mActivity).apply {
            setTestMode(testMode)
            setClientId(nativeId)

            adListener = object : AdListener {
                override fun onAdFailed(errorCode: Int) {
                    if (!m_bSend) {
                        val errorMessage = getErrorMessage(errorCode)
                        log("Native Failed to Load, $errorMessage")
                        m_bSend = true
                        listener?.onNativeFailToLoad(errorMessage)
                    }
                }

                override fun onAdLoaded() {
                    if (!m_bSend) {
                        log("Native is Loaded")
                        m_bSend = true
                        listener?.onNativeLoaded()
                    }
                }

                override fun onAdClicked() {
                }
            }
            loadAd()
        }

        // The container is emptied and given the new view right after the request starts, before
        // any result arrives.
        container.apply {
            removeAllViews()
            addView(mAdNative)
        }
    }

    /**
     * Destroys and drops all four held views; a later load builds new ones.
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
     * Pauses the banner, interstitial and native views; onResume resumes the same three.
     */
    override fun onPause() {
        mAdBanner?.pause()
        mAdInterstitial?.pause()
        mAdNative?.pause()
    }

    override fun onResume() {
        mAdBanner?.resume()
        mAdInterstitial?.resume()
        mAdNative?.resume()
    }

    override fun onStop() {
        TODO("Not yet implemented")
    }

    override fun setInterstitialTimer(act: Activity, timer: Int, interstitialTimerListener: InterstitialTimerListener) {
        // A timer of 0 only logs and keeps any earlier ClearHandler.
        if (timer == 0) { log( "don't skip Interstitial") ; return }

        clearHandler = ClearHandler (act, timer, interstitialTimerListener)
    }

    override fun setTestDevice(testKey: String, testMode : Boolean) {
        // Test mode follows testMode, and testKey is not used. It applies only to views created
        // afterwards.
        this.testMode = testMode
    }

    override fun showInterstitial(): Boolean {
        log("showInterstitial() Call")
        // All four conditions must hold. For example, with loaded true but the activity finishing,
        // this returns false and loaded stays true, so a later call can still show the same ad.
        return if (loaded && mAdInterstitial != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
            AdfitInterstitial.openInterstitial (mActivity, mAdInterstitial!!, mInterstitialListener, null)
            // Cleared so the same ad is never opened twice; another loadInterstitial is needed
            // before the next show.
            loaded = false
            true
        } else {
            log("interstitial is not loaded")
            false
        }
    }

    /**
     * Turns the SDK error codes listed below into text. Any other code, such as 999, yields
     * "Unknown ERROR".
     */
    fun getErrorMessage (errorCode : Int) : String {
        return when (errorCode) {
            202 -> { "network error" }
            501 -> { "AD load Fail ERROR" }
            601 -> { "ADFIT SDK ERROR" }
            301 -> { "Error that occurs when you receive an invalid ad response" }
            302 -> { "NO_AD ERROR" }
            else -> { "Unknown ERROR" }
        }
    }

    /**
     * Passes testMode along, but setLog ignores the flag, so every message is logged regardless of
     * test mode.
     */
    override val log : (String) -> Any = {
        setLog(testMode,it)
    }
}
