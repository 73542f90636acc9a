/*
 * Loads one ad placement through a chain of network templates and passes on only the outcome of
 * the entry being tried. start resets the state and calls loadNext. loadNext releases the previous
 * template, creates the next one, arms a main-thread timeout, and hands the template a wrapper
 * listener stamped with a fresh request number. Each wrapper sends load and failure callbacks into
 * onLoaded and onFail, which drop anything stale, anything after destroy, or anything that follows
 * a success. onFail moves to the next entry, and running past the end reports m_strLastError.
 * Interstitial shows and native exposures are reported only after a successful load.
 */
package com.lorratix.adfactory

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener
import com.lorratix.adfactory.model.AdsInfoArray
import com.lorratix.adfactory.net.NetRetrofit
import com.lorratix.adfactory.template.Ads
import com.lorratix.adfactory.template.RdAdFit
import com.lorratix.adfactory.template.RdAdmob
import com.lorratix.adfactory.template.RdCauly
import com.lorratix.adfactory.template.RdFacebook
import com.lorratix.adfactory.template.RdNone
import com.lorratix.adfactory.template.RdUnity
import com.lorratix.adfactory.template.RdWad
import com.yklib.xwloglib.XwLog

/**
 * Runs one placement's entries in order: each entry gets the template of its network
 * (AdsMobile.parseAdTypeString(ad_type)); when it fails, or gives no result within
 * AdsMobile.limitTimeSeconds seconds, the next entry is tried, and only when all failed does the
 * Builder's listener hear of the failure. Loads, failures and shows are reported to ads_hit.php
 * when statistics are on.
 */
class AdsMgr internal constructor(private val builder: Builder) {

    /**
     * Fixed by whichever load method called start; it selects the template load call, the wrapper
     * listener and the Builder listener that one load run uses.
     */
    private enum class Kind { INTERSTITIAL, BANNER, NATIVE, LIST_NATIVE }

    private val mActivity = builder.activity
    /**
     * Runs the per-entry timeout on the main thread; cancelTimeout removes its runnable before
     * each new entry and on destroy.
     */
    private val m_handler = Handler(Looper.getMainLooper())

    private var m_kind = Kind.BANNER
    private var m_container: ViewGroup? = null
    private var m_arrAds = AdsInfoArray()
    /**
     * Index of the entry being tried; it starts at -1 so that the first loadNext lands on entry 0.
     */
    private var m_nIndex = -1
    private var m_curAds: Ads? = null
    private var m_curInfo: AdsInfoArray.AdInfo? = null
    /**
     * onLoaded sets it for the current entry and releaseCurrent clears it; while it is true,
     * further load or failure callbacks of that entry are ignored and showInterstitial may show.
     */
    private var m_bLoaded = false
    private var m_bDestroyed = false
    /**
     * Message given to the Builder's listener when no entry loaded: the last entry's error, or "No
     * Ads" when the list had no entries.
     */
    private var m_strLastError = "No Ads"

    /**
     * Numbers each entry's request, so that a result of an entry given up on is dropped.
     */
    private var m_nRequest = 0
    /**
     * Pending timeout of the current entry, or null when none is armed.
     */
    private var m_timeout: Runnable? = null

    fun loadInterstitial(data: AdsInfoArray) = start(Kind.INTERSTITIAL, null, data)

    fun loadBanner(container: ViewGroup, data: AdsInfoArray) = start(Kind.BANNER, container, data)

    fun loadNative(container: ViewGroup, data: AdsInfoArray) = start(Kind.NATIVE, container, data)

    fun loadListNative(data: AdsInfoArray) = start(Kind.LIST_NATIVE, null, data)

    /**
     * Shows the loaded interstitial; when there is none or the network refuses, the popup
     * listener gets onInterstitialFailToShow.
     */
    fun showInterstitial(): Boolean {
        val ads = m_curAds
        // Evaluation stops early, so the template's showInterstitial is called only for a loaded
        // interstitial run; a banner or native manager never asks its template to show.
        val shown = ads != null && m_bLoaded && m_kind == Kind.INTERSTITIAL && ads.showInterstitial()
        if (shown) {
            sendStatistics(FLAG_SHOW)
        } else {
            log("showInterstitial fail")
            builder.popupListener?.onInterstitialFailToShow("Interstitial is not loaded")
        }
        return shown
    }

    /**
     * Reports that the loaded native ad was shown.
     */
    fun sendNativeExposure() {
        if (m_bLoaded && m_kind == Kind.NATIVE) sendStatistics(FLAG_SHOW)
    }

    fun onPause() {
        m_curAds?.onPause()
    }

    fun onResume() {
        m_curAds?.onResume()
    }

    fun onDestroy() {
        // Set before the release so that callbacks still in flight from the released template are
        // dropped by onLoaded, onFail and isCurrent.
        m_bDestroyed = true
        cancelTimeout()
        releaseCurrent()
    }

    /**
     * Calling any load method again restarts from entry 0 of the new data; loadNext releases the
     * previous template, and its callbacks go stale because m_nRequest moves on.
     */
    private fun start(kind: Kind, container: ViewGroup?, data: AdsInfoArray) {
        m_kind = kind
        m_container = container
        m_arrAds = data
        m_nIndex = -1
        m_strLastError = "No Ads"
        // A manager that was destroyed can be started again.
        m_bDestroyed = false
        loadNext()
    }

    private fun loadNext() {
        // Cancelling and releasing first keeps the old entry's timeout from firing into the new
        // entry and keeps one template alive at a time.
        cancelTimeout()
        releaseCurrent()
        if (m_bDestroyed) return

        // Example: with three entries, the fourth call gets index 3, getOrNull returns null and
        // the failure is reported once.
        m_nIndex++
        val info = m_arrAds.getOrNull(m_nIndex)
        if (info == null) {
            reportFail(m_strLastError)
            return
        }

        val ads = createAds(info)
        m_curAds = ads
        m_curInfo = info
        // The timeout and listener below capture this number; every later loadNext increments it,
        // so callbacks of this entry then fail the request check.
        val request = ++m_nRequest
        log("load ${m_kind.name} [${m_nIndex}] ${info.ad_type}")

        // With limitTimeSeconds at 5 the runnable fires after 5000 ms; unless onLoaded or onFail
        // cancelled it first, the entry counts as failed with "time out".
        m_timeout = Runnable { onFail(request, "time out") }.also {
            m_handler.postDelayed(it, AdsMobile.limitTimeSeconds * 1000)
        }

        // A template that throws while starting its load is handled like a reported failure: the
        // request is still current, so the next entry is tried at once.
        try {
            when (m_kind) {
                Kind.INTERSTITIAL -> ads.loadInterstitial(info.ad_id, listener = popupListener(request))
                Kind.BANNER -> ads.loadBanner(m_container!!, info.ad_id, bannerListener(request))
                Kind.NATIVE -> ads.loadNative(m_container!!, info.ad_id, nativeListener(request))
                Kind.LIST_NATIVE -> ads.loadListNative(info.ad_id, listNativeListener(request))
            }
        } catch (e: Exception) {
            onFail(request, e.toString())
        }
    }

    private fun createAds(info: AdsInfoArray.AdInfo): Ads {
        // An entry without an app_id uses its ad_id for the templates that take an app id.
        val appId = info.app_id.ifEmpty { info.ad_id }
        // The parsed type selects the template; any value not listed gets RdNone.
        val ads = when (AdsMobile.parseAdTypeString(info.ad_type)) {
            7 -> RdAdFit(mActivity)
            8 -> RdCauly(mActivity).apply { initialize(appId) }
            5 -> RdUnity(mActivity).apply { setAppId(appId) }
            11 -> RdWad(mActivity).apply { setAppId(appId) }
            9 -> RdFacebook(mActivity)
            2 -> RdAdmob(mActivity)
            else -> RdNone()
        }
        // Every template gets all four layouts; they are zeros when addNativeLayout was never
        // called.
        ads.setNativeLayout(builder.nativeLayout[0], builder.nativeLayout[1], builder.nativeLayout[2], builder.nativeLayout[3])
        return ads
    }

    /**
     * True when request is the entry being loaded and nothing was reported for it yet; then it
     * counts as loaded.
     */
    private fun onLoaded(request: Int): Boolean {
        // The m_bLoaded check stops a second success of the same entry from being reported again.
        if (request != m_nRequest || m_bDestroyed || m_bLoaded) return false
        // Cancelling here keeps the timeout from failing an entry that has already succeeded.
        cancelTimeout()
        m_bLoaded = true
        log("loaded [${m_nIndex}] ${m_curInfo?.ad_type}")
        sendStatistics(FLAG_LOAD)
        return true
    }

    private fun onFail(request: Int, errorMsg: String) {
        // A failure after a success is ignored, so a later error from the same network cannot
        // replace a loaded entry.
        if (request != m_nRequest || m_bDestroyed || m_bLoaded) return
        log("fail [${m_nIndex}] ${m_curInfo?.ad_type} : $errorMsg")
        sendStatistics(FLAG_FAIL)
        m_strLastError = errorMsg
        // Failures that happen synchronously recurse through loadNext. The walk stops when an
        // entry's load is left pending or the list runs out.
        loadNext()
    }

    /**
     * Guards callbacks that arrive after a load, such as opened, closed and failed to show. They
     * pass while the entry is still current and stop once another entry starts or the manager is
     * destroyed.
     */
    private fun isCurrent(request: Int) = request == m_nRequest && !m_bDestroyed

    private fun reportFail(errorMsg: String) {
        when (m_kind) {
            Kind.INTERSTITIAL -> builder.popupListener?.onInterstitialFailToLoad(errorMsg)
            Kind.BANNER -> builder.bannerListener?.onBannerFailToLoad(errorMsg)
            Kind.NATIVE -> builder.nativeListener?.onNativeFailToLoad(errorMsg)
            Kind.LIST_NATIVE -> builder.listNativeListener?.onListNativeFail(errorMsg)
        }
    }

    /**
     * Load results go through onLoaded, so only the first success of the current entry reaches the
     * Builder's listener. Failures go to onFail and not to the Builder, which learns of failure
     * only from reportFail.
     */
    private fun popupListener(request: Int) = object : InterstitialAdsListener {
        override fun onInterstitialLoaded(adUnit: String) {
            if (onLoaded(request)) builder.popupListener?.onInterstitialLoaded(adUnit)
        }

        override fun onInterstitialFailToLoad(errorMsg: String) = onFail(request, errorMsg)

        override fun onInterstitialOpened() {
            if (isCurrent(request)) builder.popupListener?.onInterstitialOpened()
        }

        override fun onInterstitialFailToShow(errorMsg: String) {
            if (isCurrent(request)) builder.popupListener?.onInterstitialFailToShow(errorMsg)
        }

        override fun onInterstitialClose() {
            if (isCurrent(request)) builder.popupListener?.onInterstitialClose()
        }

        override fun onInterstitialCauly() {
            if (isCurrent(request)) builder.popupListener?.onInterstitialCauly()
        }
    }

    private fun bannerListener(request: Int) = object : BannerAdsListener {
        override fun onBannerLoaded() {
            if (onLoaded(request)) builder.bannerListener?.onBannerLoaded()
        }

        override fun onBannerFailToLoad(errorMsg: String) = onFail(request, errorMsg)
    }

    private fun nativeListener(request: Int) = object : NativeAdsListener {
        override fun onNativeLoaded() {
            if (onLoaded(request)) builder.nativeListener?.onNativeLoaded()
        }

        override fun onNativeFailToLoad(errorMsg: String) = onFail(request, errorMsg)
    }

    private fun listNativeListener(request: Int) = object : ListNativeAdsListener {
        override fun onListNativeLoaded(ads: ViewGroup) {
            if (onLoaded(request)) builder.listNativeListener?.onListNativeLoaded(ads)
        }

        override fun onListNativeFail(errorMsg: String) = onFail(request, errorMsg)
    }

    /**
     * Nothing is sent before an entry has been set up; an exception thrown by the send is logged
     * and does not interrupt loading.
     */
    private fun sendStatistics(flag: Int) {
        val info = m_curInfo ?: return
        try {
            NetRetrofit.sendAdsStatistics(AdsMobile.homeUrl, info.ad_seq, info.ad_type, flag, m_arrAds.ad_position)
        } catch (e: Exception) {
            log("statistics fail : $e")
        }
    }

    private fun cancelTimeout() {
        m_timeout?.let { m_handler.removeCallbacks(it) }
        m_timeout = null
    }

    private fun releaseCurrent() {
        // The template's onDestroy runs before the reference is dropped. Clearing m_bLoaded makes
        // show and exposure calls do nothing until another entry loads.
        m_curAds?.onDestroy()
        m_curAds = null
        m_bLoaded = false
    }

    private fun log(msg: String) {
        if (builder.xwLogMode) XwLog.v("XwAds", "AdsMgr : $msg")
    }

    companion object {
        /**
         * ad_flag values of ads_hit.php: an entry loaded, failed, or was shown.
         */
        const val FLAG_LOAD = 1
        const val FLAG_FAIL = 2
        const val FLAG_SHOW = 3
    }
}
