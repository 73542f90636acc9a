/*
 * Gson-mapped login reply with login type, result code, message, login key, nickname and photo.
 */
package com.telnoren.ktube.model.netVo

import com.google.gson.annotations.SerializedName

class NetResLogin {
    @SerializedName("login_type")
    var login_type: Int = 0
    /**
     * Defaults to 0 here, not -1 as in the other replies.
     */
    @SerializedName("res_code")
    var res_code: Int = 0
    @SerializedName("res_msg")
    var res_msg: String = ""
    @SerializedName("login_key")
    var login_key: String = ""
    @SerializedName("nickname")
    var nickname: String = ""
    @SerializedName("user_photo")
    var user_photo: String = ""
}
