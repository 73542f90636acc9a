/*
 * Gson model of the ads list response, holding the result code, the message and the ad array, each
 * with a default used when the field is absent.
 */
package com.lorratix.adfactory.internal.db.data.net

import com.google.gson.annotations.SerializedName
import com.lorratix.adfactory.internal.db.data.voarr.XwAdsArray

data class NetResXwAds(
    @SerializedName("res_code") val res_code: Int = -1,
    @SerializedName("res_msg") val res_msg: String = "",
    @SerializedName("list") val arrAdsList: XwAdsArray = XwAdsArray()
)
