/*
 * Callback contract reporting whether a banner ad loaded or failed, with an error message.
 */
package com.lorratix.adfactory.listener

interface BannerAdsListener {
    fun onBannerLoaded()
    fun onBannerFailToLoad(errorMsg: String)
}
