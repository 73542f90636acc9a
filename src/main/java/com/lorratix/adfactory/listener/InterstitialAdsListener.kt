/*
 * Callbacks for each stage of an interstitial ad: loading, load failure, opening, show failure and
 * closing, plus onInterstitialCauly.
 */
package com.lorratix.adfactory.listener

interface InterstitialAdsListener {
    fun onInterstitialLoaded(adUnit: String)
    fun onInterstitialFailToLoad(errorMsg: String)
    fun onInterstitialOpened()
    fun onInterstitialFailToShow(errorMsg: String)
    fun onInterstitialClose()
    fun onInterstitialCauly()
}
