/*
 * Adapts Unity Ads to the Ads interface for one Activity. Banner, native and list-native slots are
 * each a 320x50 BannerView, and interstitials go through the UnityAds load and show calls.
 * setAppId must run before the SDK can be started, because both initialize() and loadInterstitial
 * skip SDK initialization when no app ID is stored. loadInterstitial stores the placement ID and
 * listener, and a later showInterstitial reads them to route the show callbacks. mAdBanner and
 * mAdNative hold the current views, so each new load destroys the previous one, and onDestroy
 * releases both.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.view.ViewGroup
import com.lorratix.adfactory.etc.ClearHandler
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class RdUnity(private val mActivity: Activity) : Ads() {
    /**
     * Keeps the base implementation unchanged.
     */
    override val setLog: (testMode: Boolean, msg: String) -> Unit = super.setLog

    /**
     * The lambda reads bTestMode on each call, so a later setTestDevice changes how subsequent
     * messages are logged.
     */
    override val log: (msg: String) -> Unit = { setLog(bTestMode, it) }

    /**
     * Holds the banner from the latest loadBanner; the next loadBanner or onDestroy destroys it.
     */
    private var mAdBanner: BannerView? = null
    /**
     * loadNative and loadListNative share this field, so a load through either one destroys the
     * view created by the other.
     */
    private var mAdNative: BannerView? = null

    private var interstitialListener: InterstitialAdsListener? = null

    /**
     * Set by loadInterstitial before the load result is known; showInterstitial refuses to run
     * while it is null.
     */
    private var interstitialId: String? = null

    /**
     * Replaced on each setInterstitialTimer call that has a nonzero timer.
     */
    private var clearHandler: ClearHandler?= null
    private var bTestMode: Boolean = false
    /**
     * Written at most once by setAppId; every reader checks isInitialized first, so it is never
     * read unset.
     */
    private lateinit var mAppId: String
    private var m_bDestroyed: Boolean = false

    override fun loadBanner(container: ViewGroup, bannerId: String, listener: BannerAdsListener?) {
        log("loadBanner() Call")
        // An empty ID fails at once, before any SDK work or any change to the current banner.
        if(bannerId.isEmpty()) {
            log("Banner Id is Empty")
            listener?.onBannerFailToLoad("Banner ID Is Empty")
            return
        }

        // Starts the SDK only if an app ID is stored; the banner load below proceeds either way.
        initialize()

        // The previous banner is destroyed before the new one is created, so only one banner is
        // owned at a time.
        mAdBanner?.destroy()
        mAdBanner = null

        val unityBanner = BannerView(mActivity, bannerId, UnityBannerSize(320, 50))
        unityBanner.listener = object : BannerView.IListener{
            override fun onBannerLoaded(bannerView: BannerView?) {
                // The container is changed only when a fill arrives; on failure it is left as it
                // was.
                container.removeAllViews()
                container.addView(unityBanner)
                listener?.onBannerLoaded()
                log("Banner Is Loaded")
            }

            override fun onBannerFailedToLoad(bannerView: BannerView?, bannerErrorInfo: BannerErrorInfo?) {
                // When bannerErrorInfo or its message is null, the listener receives the text
                // "null".
                listener?.onBannerFailToLoad(bannerErrorInfo?.errorMessage.toString())
                log("Banner Failed To Loaded, ${bannerErrorInfo?.errorMessage}")
            }

            override fun onBannerClick(bannerView: BannerView?) {

            }

            override fun onBannerLeftApplication(bannerView: BannerView?) {

            }

        }
        unityBanner.load()
        // The callbacks capture the local unityBanner, so they do not depend on this field.
        mAdBanner = unityBanner
    }

    override fun showInterstitial(): Boolean {
        log("showInterstitial() Call")
        // Returns false if loadInterstitial has never stored an ID, or if the activity is
        // finishing or destroyed.
        if(interstitialId == null || mActivity.isFinishing || mActivity.isDestroyed) {
            log("call showInterstitial after loadInterstitial")
            return false
        }

        // The callbacks read the interstitialListener field when they fire, so a newer
        // loadInterstitial call redirects them to its listener. Of the callbacks, only the show
        // events are forwarded.
        UnityAds.show(mActivity, interstitialId!!, UnityAdsShowOptions(), object : IUnityAdsLoadListener, IUnityAdsShowListener {
            override fun onUnityAdsAdLoaded(placementId: String?) {

            }

            override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {

            }

            override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
                interstitialListener?.onInterstitialFailToShow(message.toString())
            }

            override fun onUnityAdsShowStart(placementId: String?) {
                if (interstitialListener != null) {
                    interstitialListener?.onInterstitialOpened()
                }
            }

            override fun onUnityAdsShowClick(placementId: String?) {

            }

            // Every completion state is reported as a close, whether the ad was completed or
            // skipped.
            override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
                if (interstitialListener != null) {
                    interstitialListener?.onInterstitialClose()
                }
            }

        })
        // True means the show was requested, not that the ad actually opened; opening is reported
        // through onInterstitialOpened.
        return true
    }

    override fun loadInterstitial(interstitialId: String, option: PopUpOption, listener: InterstitialAdsListener?) {
        log("loadInterstitial() Call")
        // This early return leaves any previously stored ID and listener in place.
        if(interstitialId.isEmpty()) {
            log("Interstitial ID is Empty")
            listener?.onInterstitialFailToLoad("Interstitial ID is Empty")
            return
        }
        // Both values are stored before the load finishes, so showInterstitial is allowed even if
        // this load later fails.
        this.interstitialId = interstitialId
        this.interstitialListener = listener

        // The completion callback is used to start the load only after the SDK is ready; loading
        // earlier would fail on a first call.
        // Without an app ID initialization is skipped and the load goes straight to the SDK.
        if (!UnityAds.isInitialized() && !isInitialize && ::mAppId.isInitialized) {
            UnityAds.initialize(mActivity, mAppId, bTestMode, object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    UnityAds.load(interstitialId, object : IUnityAdsLoadListener {
                        override fun onUnityAdsAdLoaded(placementId: String) {
                            listener?.onInterstitialLoaded(placementId)
                        }

                        override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError?, message: String?) {
                            listener?.onInterstitialFailToLoad(message.toString())
                        }

                    })
                    // The flag is set only after initialization completes, and after the load has
                    // been requested; initialize() and the check above both read it.
                    isInitialize = true
                }

                // An initialization failure is reported to the listener as a load failure.
                override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
                    listener?.onInterstitialFailToLoad(message.toString())
                }
            })
        } else {
            // This branch runs when the SDK is already initialized, when isInitialize is set, or
            // when no app ID is stored.
            UnityAds.load(interstitialId, object:IUnityAdsLoadListener {
                override fun onUnityAdsAdLoaded(placementId: String) {
                    listener?.onInterstitialLoaded(placementId)
                }

                override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError?, message: String?) {
                    listener?.onInterstitialFailToLoad(message.toString())
                }
            })
        }
    }


    override fun setTestDevice(testKey: String, enabled: Boolean) {
        // Sets the flag from enabled; testKey is not used. It affects later initialize calls, not
        // one already made.
        bTestMode = enabled
    }

    /**
     * Releases both views; the stored interstitial ID and listener are kept.
     */
    override fun onDestroy() {
        mAdBanner?.destroy()
        mAdBanner = null
        mAdNative?.destroy()
        mAdNative = null
        m_bDestroyed = true
    }

    override fun onResume() {}

    override fun onStop() {}

    override fun onPause() {}

    override fun loadListNative(listNativeId: String, listNativeAdsListener: ListNativeAdsListener) {
        // Unlike the other loads, initialization is started before the empty-ID check, so it can
        // run even when this call then fails.
        initialize()

        if(listNativeId.isEmpty()) {
            log("Native ID is Empty")
            listNativeAdsListener.onListNativeFail("Native ID is Empty")
            return
        }
        mAdNative?.destroy()
        mAdNative = null

        // This view is never added to a container; it is handed to the listener, which places it.
        val unityBanner = BannerView(mActivity, listNativeId, UnityBannerSize(320, 50))
        unityBanner.listener = object : BannerView.IListener{
            override fun onBannerLoaded(bannerView: BannerView?) {
                // If the SDK passes a null view, neither the loaded nor the fail callback is made.
                if(bannerView != null) {
                    listNativeAdsListener.onListNativeLoaded(bannerView)
                    log("Native Is Loaded")
                }
            }

            override fun onBannerFailedToLoad(bannerView: BannerView?, bannerErrorInfo: BannerErrorInfo?) {
                listNativeAdsListener.onListNativeFail(bannerErrorInfo?.errorMessage.toString())
                log("Native Failed To Loaded, ${bannerErrorInfo?.errorMessage}")
            }

            override fun onBannerClick(bannerView: BannerView?) {

            }

            override fun onBannerLeftApplication(bannerView: BannerView?) {

            }

        }
        unityBanner.load()
        mAdNative = unityBanner
    }

    /**
     * Works like loadBanner, but stores the view in mAdNative and reports through
     * NativeAdsListener.
     */
    override fun loadNative(container: ViewGroup, nativeId: String, listener: NativeAdsListener?) {
        if(nativeId.isEmpty()) {
            log("Native ID is Empty")
            listener?.onNativeFailToLoad("Native ID is Empty")
            return
        }
        initialize()

        mAdNative?.destroy()
        mAdNative = null

        val unityBanner = BannerView(mActivity, nativeId, UnityBannerSize(320, 50))
        unityBanner.listener = object : BannerView.IListener{
            override fun onBannerLoaded(bannerView: BannerView?) {
                container.removeAllViews()
                container.addView(unityBanner)
                listener?.onNativeLoaded()
                log("Native Is Loaded")
            }

            override fun onBannerFailedToLoad(bannerView: BannerView?, bannerErrorInfo: BannerErrorInfo?) {
                listener?.onNativeFailToLoad(bannerErrorInfo?.errorMessage.toString())
                log("Native Failed To Loaded, ${bannerErrorInfo?.errorMessage}")
            }

            override fun onBannerClick(bannerView: BannerView?) {

            }

            override fun onBannerLeftApplication(bannerView: BannerView?) {

            }

        }
        unityBanner.load()
        mAdNative = unityBanner
    }

    /**
     * Initialization is started without a completion listener, so the loads that call this do not
     * wait for the SDK to be ready.
     */
    fun initialize() {
        if(!::mAppId.isInitialized) {
            setLog(true, "AppId is Empty")
            return
        }
        // Checks both the SDK's own state and isInitialize, so initialization is started at most
        // once through this path.
        if (!UnityAds.isInitialized() && !isInitialize) {
            UnityAds.initialize(mActivity, mAppId, bTestMode)
        }
    }

    override fun setInterstitialTimer(act: Activity, timer: Int, interstitialTimerListener: InterstitialTimerListener) {
        // A zero timer returns early and leaves any earlier clearHandler in place.
        if(timer == 0) {
            log("don't skip Interstitial")
            return
        }
        // Each call with a nonzero timer creates a new handler that replaces the previous one.
        clearHandler = ClearHandler(act, timer, interstitialTimerListener)
    }

    /**
     * The first non-empty ID wins; later calls are ignored because the lateinit field is already
     * set. An empty ID is logged and nothing is stored.
     */
    fun setAppId(appId: String) {
        if(appId.isEmpty()) {
            setLog(true, "AppId is Empty")
            return
        }
        if(appId.isNotEmpty() && !::mAppId.isInitialized) {
            mAppId = appId
        }
    }
}
