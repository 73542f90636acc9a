/*
 * Defines the shared surface that each ad network wrapper implements. Subclasses must supply the
 * lifecycle hooks and a log function. The load, timer and test-device operations do nothing by
 * default, and showInterstitial reports false. Native and list-native layout resource ids are
 * stored here in groups of four, one per network, for subclasses to read. Logging goes through
 * setLog, which prefixes the message according to the concrete subclass and writes everything
 * under one shared tag.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.view.ViewGroup
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener
import com.yklib.xwloglib.XwLog

abstract class Ads {

    /**
     * Each layout id stays 0 until setNativeLayout or setListNativeLayout assigns it.
     */
    var admobNativeLayout : Int = 0

    var caulyNativeLayout : Int = 0

    var facebookNativeLayout : Int = 0

    var wadNativeLayout : Int = 0

    var admobListNativeLayout : Int = 0

    var caulyListNativeLayout : Int = 0

    var facebookListNativeLayout : Int = 0

    var wadListNativeLayout : Int = 0

    /**
     * The Boolean argument is ignored, and the prefix is picked by the runtime type of this. A
     * subclass not listed here logs an empty string.
     */
    open val setLog : (Boolean, String) -> Unit = {
        _,debug->
        val text = when(this) {
            is RdAdmob -> "XwAds_Admob : $debug"
            is RdUnity -> "XwAds_Unity : $debug"
            is RdAdFit -> "XwAds_AdFit : $debug"
            is RdCauly -> "XwAds_Cauly : $debug"
            is RdFacebook -> "XwAds_Facebook : $debug"
            is RdNone -> "XwAds_None : $debug"
            else -> ""
        }
        XwLog.v("XwAds", text)
    }

    /**
     * Assigns all four list-native ids in one call, in the order admob, cauly, facebook, wad,
     * overwriting any earlier values.
     */
    fun setListNativeLayout(admob : Int, cauly : Int,
                            facebook : Int, wad : Int)  {
        admobListNativeLayout = admob
        caulyListNativeLayout =  cauly
        facebookListNativeLayout = facebook
        wadListNativeLayout = wad
    }

    fun setNativeLayout(admob : Int, cauly : Int,
                        facebook : Int, wad : Int)  {
        admobNativeLayout = admob
        caulyNativeLayout =  cauly
        facebookNativeLayout = facebook
        wadNativeLayout = wad
    }

    abstract fun onResume()

    abstract fun onStop()

    abstract fun onPause()

    abstract fun onDestroy()

    /**
     * These defaults never invoke their listeners, so a subclass that does not override one leaves
     * callers with no callback at all.
     */
    open fun loadBanner(container : ViewGroup, bannerId : String,
                        listener: BannerAdsListener? = null) {}

    open fun loadInterstitial(interstitialId : String,
                              option : PopUpOption = PopUpOption.OPTION_AUTO_NONE,
                              listener: InterstitialAdsListener? = null) {}

    open fun loadListNative(listNativeId : String, listNativeAdsListener: ListNativeAdsListener) {}

    open fun loadNative(container : ViewGroup, nativeId:String, listener: NativeAdsListener? = null) {}

    open fun setInterstitialTimer(act: Activity, timer: Int = 0, interstitialTimerListener: InterstitialTimerListener) {}

    open fun setTestDevice(testKey: String = "", testMode : Boolean = false) {}

    /**
     * The default of false means no interstitial was shown.
     */
    open fun showInterstitial() : Boolean  { return false }

    abstract val log : (String) -> Any

    open var isInitialize: Boolean = false
}
