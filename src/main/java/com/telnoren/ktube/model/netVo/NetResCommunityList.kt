/*
 * Same shape as the comment list reply but holding community entries; the list defaults to an
 * empty CommunityArray, and nKey to null.
 */
package com.telnoren.ktube.model.netVo

import com.google.gson.annotations.SerializedName
import com.telnoren.ktube.model.arr.CommunityArray

data class NetResCommunityList(
    @SerializedName("res_code")
    val res_code: Int? = -1,
    @SerializedName("res_msg")
    val res_msg: String? = "",
    @SerializedName("list")
    val arrCommunity: CommunityArray = CommunityArray(),
    @SerializedName("nkey")
    var nKey: Int? = null
)
