/*
 * Callbacks for one ad's load, failure, open, close and click, each given that ad's id.
 */
package com.lorratix.adfactory.internal.ads.handler

interface XwAdsListener {
    fun onAdLoaded(adsID: Int)
    fun onAdFailedToLoad(adsID: Int, nErrorCode: Int)
    fun onAdOpened(adsID: Int)
    fun onAdClosed(adsID: Int)
    fun onAdClicked(adsID: Int)
}
