/*
 * A Gson reply holding a result code and message, a song's title and singer, and three lyrics
 * texts. res_code alone is nullable, so an explicit JSON null there reads as null rather than -1.
 */
package com.telnoren.ktube.model.netVo

import com.google.gson.annotations.SerializedName

class NetResLyrics {
    @SerializedName("res_code")
    var res_code: Int? = -1

    @SerializedName("res_msg")
    var res_msg: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("singer")
    var singer: String = ""

    @SerializedName("lyrics1")
    var lyrics1: String = ""

    @SerializedName("lyrics2")
    var lyrics2: String = ""

    @SerializedName("lyrics3")
    var lyrics3: String = ""
}
