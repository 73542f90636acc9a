/*
 * Maps a JSON response onto Kotlin fields through Gson, keeping the payload under "data" as a raw
 * string.
 */
package com.lorratix.adfactory.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and absent keys keep
 * these defaults.
 */
data class NetAdsData(
    @SerializedName("res_code")
    val res_code: Int? = -1,
    @SerializedName("res_msg")
    val res_msg: String = "",
    @SerializedName("time_out")
    val time_out: Int = 0,
    @SerializedName("sp_sptype")
    val sp_sptype: Int = 1,
    @SerializedName("sp_pitv")
    val sp_pitv: Int = 0,
    @SerializedName("stat_state")
    val stat_state: Int = 0,
    @SerializedName("data")
    val jsonData: String = ""
)
