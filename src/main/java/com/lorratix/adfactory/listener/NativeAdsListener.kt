/*
 * Callback contract reporting whether a native ad loaded or failed, with an error message.
 */
package com.lorratix.adfactory.listener

interface NativeAdsListener {
    fun onNativeLoaded()
    fun onNativeFailToLoad(errorMsg: String)
}
