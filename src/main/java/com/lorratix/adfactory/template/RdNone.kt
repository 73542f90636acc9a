/*
 * Stands in for a real ad network when no ads should run. Every load call logs nothing or a hint
 * and reports the failure text "No Ads" to its listener, if one is given. showInterstitial always
 * returns false, and the lifecycle hooks do nothing.
 */
package com.lorratix.adfactory.template

import android.view.ViewGroup
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener

class RdNone : Ads() {
    override val setLog: (testMode: Boolean, msg: String) -> Unit
        get() = super.setLog
    /**
     * Passes true as the test-mode argument on every call, so these messages go through setLog the
     * same way no matter what settings are in place.
     */
    override val log: (msg: String) -> Unit
        get() = { setLog(true, it) }

    override fun loadBanner(container: ViewGroup, bannerId: String, listener: BannerAdsListener?) {
        log("No Ads, check the adType of getAds")
        listener?.onBannerFailToLoad("No Ads")
    }

    override fun loadNative(container: ViewGroup, nativeId: String, listener: NativeAdsListener?) {
        listener?.onNativeFailToLoad("No Ads")
    }

    override fun loadListNative(listNativeId: String, listNativeAdsListener: ListNativeAdsListener) {
        listNativeAdsListener.onListNativeFail("No Ads")
    }

    override fun loadInterstitial(interstitialId: String, option: PopUpOption, listener: InterstitialAdsListener?) {
        listener?.onInterstitialFailToLoad("No Ads")
    }

    /**
     * False tells the caller that nothing was shown, since no load here ever succeeds.
     */
    override fun showInterstitial(): Boolean = false
    override fun onPause() {}
    override fun onResume() {}
    override fun onStop() {}
    override fun onDestroy() {}

    /**
     * Nothing about the test device is stored; the call only logs the same hint as loadBanner.
     */
    override fun setTestDevice(testKey: String, enabled: Boolean) { log("No Ads, check the adType of getAds") }
}
