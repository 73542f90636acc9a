package com.lorratix.adfactory.listener

/**
 * Called when the interstitial timer set by Ads.setInterstitialTimer runs out, so the caller can
 * skip or close the interstitial.
 */
interface InterstitialTimerListener {
    /**
     * Only reached when a non-zero timer was set; timer 0 creates no timer.
     */
    fun onInterstitialTimerEnd()
}
