/*
 * Wraps the Cauly ad SDK behind the Ads base class, for banner, native, list-native and
 * interstitial ads. initialize builds one CaulyAdInfo from an app id, and every load method checks
 * it first, reporting a failure to its listener if it is still null. Banner and native loads
 * create a CaulyAdView, attach a listener and place the view in the caller's container. The
 * list-native listener moves the view it receives into a container the class inflates itself.
 * Interstitials are requested with the same info, and the PopUpOption passed to the load decides
 * whether they show at once, re-request after closing, or wait for showInterstitial. Lifecycle
 * calls pause, resume and destroy the views it holds, and private helpers read a layout's view ids
 * into CaulyNativeModel values by resource entry name.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fsn.cauly.CaulyAdInfo
import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyAdView
import com.fsn.cauly.CaulyAdViewListener
import com.fsn.cauly.CaulyInterstitialAd
import com.fsn.cauly.CaulyInterstitialAdListener
import com.fsn.cauly.CaulyNativeAdView
import com.lorratix.adfactory.R
import com.lorratix.adfactory.etc.ClearHandler
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener
import com.lorratix.adfactory.model.CaulyNativeModel

/**
 * The Activity is used to build every ad view, inflate layouts, resolve resource entry names and
 * check isFinishing/isDestroyed before any interstitial is shown.
 */
class RdCauly(private val mActivity : Activity) : Ads() {
    /**
     * Assigned only after initialize has accepted a non-empty app id.
     */
    private lateinit var mAppId: String
    /**
     * Null until initialize succeeds; every load method treats null as "not initialized" and stops
     * after notifying its listener.
     */
    private var adInfo: CaulyAdInfo? = null
    /**
     * One flag shared by banner, native and list-native listeners and reset by each of their
     * loads, so only a load's first result reaches its caller; later callbacks are swallowed.
     */
    private var m_bSend : Boolean = false

    override val setLog: (Boolean, String) -> Unit = super.setLog

    /**
     * Every message goes through setLog with bTestMode as its first argument, so setTestDevice
     * controls this output.
     */
    override val log: (content: String) -> Any = { content ->
        setLog(bTestMode, content)
    }

    override fun loadBanner(container: ViewGroup, bannerId: String, bannerAdsListener: BannerAdsListener?) {
        log("loadBanner() Call")

        // Precondition: initialize must have run with a non-empty app id, or the load ends here
        // with a failure callback.
        if (adInfo == null) {
            log("is not initialize")
            bannerAdsListener?.onBannerFailToLoad("is not initialize")
            return
        }

        // The previous banner is destroyed before it is replaced, so only one banner view is alive
        // and tracked by the lifecycle methods.
        mAdBanner?.destroy()
        mAdBanner = null

        // Cleared before the new listener is attached, so the first callback of this load is the
        // one that gets reported.
        m_bSend = false
        mAdBanner = CaulyAdView(mActivity)
        mAdBanner!!.setAdInfo(adInfo)

        mAdBanner?.setAdViewListener(object : CaulyAdViewListener {
            override fun onReceiveAd(adView: CaulyAdView?, isChargeableAd: Boolean) {
                // Guarded by the shared m_bSend flag, so a refreshed banner reports onBannerLoaded
                // only once for each loadBanner call.
                if (m_bSend == false) {
                    log("Banner is Loaded")
                    m_bSend = true
                    bannerAdsListener?.onBannerLoaded()
                }
            }

            override fun onFailedToReceiveAd(adView: CaulyAdView?, errorCode: Int, errorMsg: String?) {
                if (m_bSend == false) {
                    log("Banner Failed to Load, errorCode = $errorMsg")
                    m_bSend = true
                    bannerAdsListener?.onBannerFailToLoad("$errorMsg")
                }
            }

            override fun onShowLandingScreen(caulyAdView: CaulyAdView?) {

            }

            override fun onCloseLandingScreen(caulyAdView: CaulyAdView?) {

            }
        })

        // Clearing first leaves the container holding only the new banner, even if loadBanner is
        // called repeatedly on it.
        container.removeAllViews()
        container.addView(mAdBanner)
    }

    /**
     * Set true when an interstitial arrives and cleared on failure, close or leave;
     * showInterstitial shows the ad only while it is true.
     */
    private var interstitialLoaded = false
    /**
     * Written, together with interstitialOption below, only when an OPTION_AUTO_LOAD request
     * fails, to record that request's parameters.
     */
    private var interstitialId : String? = null
    private var interstitialOption : PopUpOption? = null
    private var interstitialListener : InterstitialAdsListener? = null
    private var mAdInterstitial: CaulyInterstitialAd? = null
    override fun loadInterstitial(interstitialId: String, option : PopUpOption, interstitialAdsListener: InterstitialAdsListener?)
    {
        log("loadInterstitial() Call")

        if (adInfo == null) {
            log("is not initialize")
            interstitialAdsListener?.onInterstitialFailToLoad("no init")
            return
        }

        // Stored so showInterstitial can report onInterstitialOpened for the most recent load.
        interstitialListener = interstitialAdsListener
        // Each load builds a fresh CaulyInterstitialAd with its own listener, so callbacks report
        // to the listener and option of the latest call.
        mAdInterstitial = null
        mAdInterstitial = CaulyInterstitialAd()
        mAdInterstitial!!.setAdInfo(adInfo)

        mAdInterstitial?.setInterstialAdListener(object : CaulyInterstitialAdListener {
            override fun onReceiveInterstitialAd(caulyInterstitialAd: CaulyInterstitialAd?, isChargeableAd: Boolean) {
                interstitialLoaded = true
                log("Interstitial is Loaded")
                interstitialAdsListener?.onInterstitialLoaded(interstitialId)
                // With OPTION_AUTO_SHOW the ad is shown as soon as it arrives, but only while the
                // activity is neither finishing nor destroyed.
                if (option == PopUpOption.OPTION_AUTO_SHOW && !mActivity.isFinishing && !mActivity.isDestroyed)
                {
                    mAdInterstitial?.show()
                    interstitialAdsListener?.onInterstitialOpened()
                }
            }

            override fun onFailedToReceiveInterstitialAd(caulyInterstitialAd: CaulyInterstitialAd?, errorCode: Int, errorMsg: String?) {
                interstitialLoaded = false
                log("interstitial Failed to Load errorCode = $errorCode, errorMsg = $errorMsg")
                interstitialAdsListener?.onInterstitialFailToLoad("$errorMsg")
                // With OPTION_AUTO_LOAD, the failed request's id, option and listener are copied
                // into the instance fields.
                if (option == PopUpOption.OPTION_AUTO_LOAD)
                {
                    this@RdCauly.interstitialId = interstitialId
                    this@RdCauly.interstitialOption = option
                    this@RdCauly.interstitialListener = interstitialAdsListener
                }
            }

            override fun onClosedInterstitialAd(caulyInterstitialAd: CaulyInterstitialAd?) {
                interstitialLoaded = false
                log("Interstitial is Closed")
                // Under OPTION_AUTO_LOAD, closing re-requests on the same object and listener, so
                // the next onReceiveInterstitialAd fires onInterstitialLoaded again with the same
                // id.
                if (option == PopUpOption.OPTION_AUTO_LOAD && !mActivity.isFinishing && !mActivity.isDestroyed)
                {
                    mAdInterstitial?.requestInterstitialAd(mActivity)
                }
                interstitialAdsListener?.onInterstitialClose()
            }

            // Called when the user leaves the interstitial; the ad counts as spent, so
            // showInterstitial returns false until another one is received.
            override fun onLeaveInterstitialAd(caulyInterstitialAd: CaulyInterstitialAd?) {
                interstitialLoaded = false
                interstitialAdsListener?.onInterstitialCauly()
            }
        })
        // The request is asynchronous; loaded, failed and auto-show outcomes all arrive through
        // the listener above.
        mAdInterstitial?.requestInterstitialAd(mActivity)
    }

    private var bTestMode : Boolean = false
    /**
     * testKey is ignored; enabled turns test logging on or off.
     */
    override fun setTestDevice(testKey: String, enabled: Boolean) {
        bTestMode = enabled
    }

    private var mAdBanner: CaulyAdView? = null

    /**
     * Each held view is destroyed and set to null, so a second onDestroy call does nothing.
     */
    override fun onDestroy()
    {
        if (mAdBanner != null)
        {
            mAdBanner!!.destroy()
            mAdBanner = null
        }

        if (mAdNative != null)
        {
            mAdNative!!.destroy()
            mAdNative = null
        }

        if (mAdListNative != null)
        {
            mAdListNative!!.destroy()
            mAdListNative = null
        }
    }

    override fun onPause()
    {
        // Only mAdBanner is paused and resumed; because loadNative also stores its view there, a
        // native ad is paused instead when it was loaded last.
        if (mAdBanner != null) mAdBanner!!.pause()
    }

    override fun onResume()
    {
        if (mAdBanner != null) mAdBanner!!.resume()
    }

    override fun onStop()
    {
        TODO("Not yet implemented")
    }

    override fun setInterstitialTimer(act: Activity, time: Int, interstitialTimerListener: InterstitialTimerListener)
    {
        // A time of 0 means no timer: nothing is created and clearHandler keeps its previous
        // state.
        if (time == 0)
        {
            log("don't skip Interstitial")
            return
        }

        clearHandler = ClearHandler(act, time, interstitialTimerListener)
    }

    private lateinit var clearHandler : ClearHandler
    /**
     * Returns true only when an ad is actually shown. It returns false if no interstitial was ever
     * requested, the last one is not loaded, the activity is ending, or show throws.
     */
    override fun showInterstitial() : Boolean
    {
        log("showInterstitial() Call")

        if (mAdInterstitial == null) {
            log("is not initialize")
            return false
        }

        try {
            if (interstitialLoaded && !mActivity.isFinishing && !mActivity.isDestroyed)
            {
                mAdInterstitial?.show()
                if (interstitialListener != null) {
                    interstitialListener?.onInterstitialOpened()
                }
                return true
            }
        }
        catch (e : Exception)
        {
        }

        return false
    }

    private var mAdNative: CaulyNativeAdView? = null
    private lateinit var caulyNativeModel: CaulyNativeModel

    /**
     * Walks the inflated layout depth-first and records the id of each view whose resource entry
     * name is one of the known "ca_" names. Matches are copied into caulyNativeModel, which is
     * created with layoutId on the first call only. For example, a TextView with entry name
     * ca_headline inside a LinearLayout sets headlineId to that TextView's id. When two views
     * share a name, the one visited last wins.
     */
    private fun findAllChildView(root: ViewGroup, layoutId: Int) {
        if (!::caulyNativeModel.isInitialized) {
            caulyNativeModel = CaulyNativeModel(layoutId)
        }

        val childCount = root.childCount
        for (i in 0 until childCount) {
            val currentView = root.getChildAt(i)
            if (currentView is ViewGroup) {
                // A ViewGroup can be the call-to-action (for example a button container), so it is
                // checked by name before its own children are searched.
                if (currentView.id > 0 && mActivity.resources.getResourceEntryName(currentView.id) == "ca_call_to_action") {
                    caulyNativeModel = caulyNativeModel.copy(callToActionId = currentView.id)
                }

                findAllChildView(currentView, layoutId)
            } else {
                // Views with no id (id -1) are skipped. An id that is not a resource makes
                // getResourceEntryName throw, which reaches the caller's catch.
                if (currentView.id > 0) {

                    val curViewIdName = mActivity.resources.getResourceEntryName(currentView.id)
                    if(curViewIdName == null) continue

                    when(curViewIdName) {
                        "ca_subtitle" -> caulyNativeModel = caulyNativeModel.copy(subtitleId = currentView.id)
                        "ca_media" -> caulyNativeModel = caulyNativeModel.copy(mediaId = currentView.id)
                        "ca_headline" -> caulyNativeModel = caulyNativeModel.copy(headlineId = currentView.id)
                        "ca_call_to_action" -> caulyNativeModel = caulyNativeModel.copy(callToActionId = currentView.id)
                        "ca_body" -> caulyNativeModel = caulyNativeModel.copy(bodyId = currentView.id)
                        "ca_app_icon" -> caulyNativeModel = caulyNativeModel.copy(appIconId = currentView.id)
                    }
                }
            }
        }
    }

    /**
     * Kept apart from caulyNativeModel so the list layout's ids never mix with the single-native
     * layout's ids.
     */
    private lateinit var caulyListNativeModel: CaulyNativeModel

    /**
     * Works like findAllChildView, but fills caulyListNativeModel and creates it on its first
     * call.
     */
    private fun findListAllChildView(root: ViewGroup, layoutId: Int) {
        if (!::caulyListNativeModel.isInitialized) {
            caulyListNativeModel = CaulyNativeModel(layoutId)
        }

        val childCount = root.childCount
        for (i in 0 until childCount) {
            val currentView = root.getChildAt(i)
            if (currentView is ViewGroup) {
                if (currentView.id > 0 && mActivity.resources.getResourceEntryName(currentView.id) == "ca_call_to_action") {
                    caulyListNativeModel = caulyListNativeModel.copy(callToActionId = currentView.id)
                }
                findListAllChildView(currentView, layoutId)
            } else {
                if (currentView.id > 0) {

                    val curViewIdName = mActivity.resources.getResourceEntryName(currentView.id)
                    if(curViewIdName == null) continue

                    when(curViewIdName) {
                        "ca_subtitle" -> caulyListNativeModel = caulyListNativeModel.copy(subtitleId = currentView.id)
                        "ca_media" -> caulyListNativeModel = caulyListNativeModel.copy(mediaId = currentView.id)
                        "ca_headline" -> caulyListNativeModel = caulyListNativeModel.copy(headlineId = currentView.id)
                        "ca_call_to_action" -> caulyListNativeModel = caulyListNativeModel.copy(callToActionId = currentView.id)
                        "ca_body" -> caulyListNativeModel = caulyListNativeModel.copy(bodyId = currentView.id)
                        "ca_app_icon" -> caulyListNativeModel = caulyListNativeModel.copy(appIconId = currentView.id)
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout with no parent only to read its view ids. Any inflation or lookup error
     * is printed, and the model keeps whatever it had collected.
     */
    private fun setCaulyNativeModel(layout: Int) {
        try {
            val layoutInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val inflatedView = layoutInflater.inflate(layout, null) as ViewGroup
           
            findAllChildView(inflatedView, layout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var listNative : ViewGroup? = null
    private var mAdListNative: CaulyAdView? = null

    override fun loadListNative(listNativeId: String, listNativeAdsListener: ListNativeAdsListener)
    {
        // The container is inflated once and reused on every later load, so list ads always come
        // back in the same ViewGroup.
        if (listNative == null)
        {
            val inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            listNative = inflater.inflate(R.layout.ad_list_native_container, null)
                    as ViewGroup
        }

        log("loadListNative() Call")

        if (adInfo == null) {
            log("is not initialize")
            listNativeAdsListener.onListNativeFail("no init")
            return
        }

        log("loadNative() Call")

        // Shares the flag with the banner and native loads, so resetting it here also reopens
        // reporting for a banner or native listener still attached.
        m_bSend = false
        mAdListNative = CaulyAdView(mActivity)
        mAdListNative!!.setAdInfo(adInfo)

        mAdListNative?.setAdViewListener(object : CaulyAdViewListener {
            override fun onReceiveAd(adView: CaulyAdView?, isChargeableAd: Boolean) {
                if (!m_bSend) {
                    m_bSend = true
                    // The received ad view replaces the container's contents, and the container,
                    // not the ad view, is handed to the listener.
                    val container = listNative
                    if (container != null) {
                        container.removeAllViews()
                        container.addView(adView)
                        listNativeAdsListener.onListNativeLoaded(container)
                    }
                }

                log("Banner is Loaded")
            }

            override fun onFailedToReceiveAd(adView: CaulyAdView?, errorCode: Int, errorMsg: String?) {
                if (!m_bSend) {
                    m_bSend = true
                    listNativeAdsListener.onListNativeFail("$errorMsg")
                    log("Banner Failed to Load, errorCode = $errorMsg")
                }
            }

            override fun onShowLandingScreen(caulyAdView: CaulyAdView?) {

            }

            override fun onCloseLandingScreen(caulyAdView: CaulyAdView?) {

            }
        })
        // Passes true to the SDK's setShowPreExpandableAd on the list-native view.
        mAdListNative?.setShowPreExpandableAd(true)
    }

    private fun setCaulyListNativeModel(layout : Int)
    {
        try {
            val layoutInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val inflatedView = layoutInflater.inflate(layout, null) as ViewGroup
            findListAllChildView(inflatedView, layout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the native ad as a CaulyAdView stored in mAdBanner, replacing any banner reference,
     * so onPause, onResume and onDestroy treat it like a banner.
     */
    override fun loadNative(container: ViewGroup, nativeId: String, nativeAdsListener: NativeAdsListener?)
    {
        log("loadNative() Call")

        if (adInfo == null) {
            log("is not initialize")
            nativeAdsListener?.onNativeFailToLoad("is not initialize")
            return
        }

        m_bSend = false
        mAdBanner = CaulyAdView(mActivity)
        mAdBanner!!.setAdInfo(adInfo)

        mAdBanner?.setAdViewListener(object : CaulyAdViewListener {
            override fun onReceiveAd(adView: CaulyAdView?, isChargeableAd: Boolean) {
                // Only the first result per loadNative reaches the listener; the log line below
                // runs on every receive.
                if (m_bSend == false) {
                    m_bSend = true
                    nativeAdsListener?.onNativeLoaded()
                }

                log("Banner is Loaded")
            }

            override fun onFailedToReceiveAd(adView: CaulyAdView?, errorCode: Int, errorMsg: String?) {
                if (m_bSend == false) {
                    m_bSend = true
                    nativeAdsListener?.onNativeFailToLoad("$errorMsg")
                    log("Banner Failed to Load, errorCode = $errorMsg")
                }
            }

            override fun onShowLandingScreen(caulyAdView: CaulyAdView?) {

            }

            override fun onCloseLandingScreen(caulyAdView: CaulyAdView?) {

            }
        })
        // The view is configured and put into the caller's container at once; the listener only
        // reports the outcome.
        mAdBanner?.setShowPreExpandableAd(true)
        container.removeAllViews()
        container.addView(mAdBanner);
    }

    internal fun initialize(appId: String) {
        // An empty id is logged with logging forced on whatever the test mode, and any adInfo from
        // an earlier successful call is kept.
        if (appId.isEmpty()) {
            setLog(true, "App Id is Empty")
            return
        }

        // Cleared before building, so if the builder throws, the load methods see an uninitialized
        // instance rather than the old info.
        adInfo = null
        // Builds the info used for all ad types: banner_interval false, effect "None",
        // bannerHeight "Fixed" and statusbarHide true.
        adInfo = CaulyAdInfoBuilder(appId).banner_interval(false).effect("None").bannerHeight("Fixed").statusbarHide(true).build()
        mAppId = appId
    }
}
