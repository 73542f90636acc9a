/*
 * Gson model of a plain server reply with a result code, a message and a click id, defaulting to
 * -1 or empty when absent.
 */
package com.lorratix.adfactory.internal.db.data.net

import com.google.gson.annotations.SerializedName

data class NetResponse(
    @SerializedName("res_code") val res_code: Int = -1,
    @SerializedName("res_msg") val res_msg: String = "",
    @SerializedName("click_id") val click_id: Int = -1
)
