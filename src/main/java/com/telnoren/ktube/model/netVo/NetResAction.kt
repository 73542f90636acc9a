/*
 * Gson-mapped server reply to a user action, carrying result code, message, and favourite, share
 * and comment counts as strings.
 */
package com.telnoren.ktube.model.netVo

import com.google.gson.annotations.SerializedName

class NetResAction {
    /**
     * Starts at -1 and is nullable, so callers must handle both.
     */
    @SerializedName("res_code")
    var res_code: Int? = -1

    @SerializedName("res_msg")
    var res_msg: String = ""

    @SerializedName("action")
    var action: String = ""

    @SerializedName("fav_state")
    var fav_state: String = ""

    @SerializedName("fav_count")
    var fav_count: String = ""

    @SerializedName("share_count")
    var share_count: String = ""

    @SerializedName("comm_cnt")
    var comm_cnt: String = ""

    @SerializedName("comm_seq")
    var comm_seq: String = ""

    @SerializedName("cmm_seq")
    var cmm_seq: String = ""
}
