/*
 * Same five ad lifecycle callbacks as XwAdsListener, but with no ad id.
 */
package com.lorratix.adfactory.internal.ads.handler

interface XwOutAdsListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(nErrorCode: Int)
    fun onAdOpened()
    fun onAdClosed()
    fun onAdClicked()
}
