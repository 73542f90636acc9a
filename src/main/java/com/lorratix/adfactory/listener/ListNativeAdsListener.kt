/*
 * Optional callbacks that receive a loaded native ad container or a failure message; both default
 * bodies do nothing.
 */
package com.lorratix.adfactory.listener

import android.view.ViewGroup

interface ListNativeAdsListener {
    fun onListNativeLoaded(ads: ViewGroup) {

    }

    fun onListNativeFail(errorMsg: String) {

    }
}
