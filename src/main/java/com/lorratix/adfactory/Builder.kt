package com.lorratix.adfactory

import android.app.Activity
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener

/**
 * Settings of one AdsMgr: the activity the ads run in, the listeners of each format, the native
 * layouts per network and whether AdsMgr logs its steps. Hand it to AdsMobile.getAdsMgr.
 */
class Builder(val activity: Activity) {

    /**
     * Off by default; a listener left null means events of that format go nowhere.
     */
    internal var xwLogMode = false
    internal var popupListener: InterstitialAdsListener? = null
    internal var bannerListener: BannerAdsListener? = null
    internal var nativeListener: NativeAdsListener? = null
    internal var listNativeListener: ListNativeAdsListener? = null
    /**
     * All zero until addNativeLayout; createAds reads all four for every entry.
     */
    internal val nativeLayout = IntArray(4)

    fun addXwLogMode(logMode: Boolean): Builder {
        xwLogMode = logMode
        return this
    }

    fun addAdsPopupListener(listener: InterstitialAdsListener): Builder {
        popupListener = listener
        return this
    }

    fun addAdsBannerListener(listener: BannerAdsListener): Builder {
        bannerListener = listener
        return this
    }

    fun addAdsNativeListener(listener: NativeAdsListener): Builder {
        nativeListener = listener
        return this
    }

    fun addListNativeListener(listener: ListNativeAdsListener): Builder {
        listNativeListener = listener
        return this
    }

    /**
     * Layouts of a native ad, in the order of Ads.setNativeLayout.
     */
    fun addNativeLayout(admob: Int, cauly: Int, facebook: Int, wad: Int): Builder {
        // Copies into the same array, which AdsMgr reads at each entry, so a later call also
        // affects an AdsMgr already built.
        intArrayOf(admob, cauly, facebook, wad).copyInto(nativeLayout)
        return this
    }

    fun build(): AdsMgr {
        // Each call gives a new AdsMgr sharing this Builder's listeners and layouts.
        return AdsMgr(this)
    }
}
