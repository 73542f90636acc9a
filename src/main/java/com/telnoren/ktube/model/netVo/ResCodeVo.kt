/*
 * A bare Gson reply holding only a result code and a message.
 */
package com.telnoren.ktube.model.netVo

import com.google.gson.annotations.SerializedName

class ResCodeVo {
    @SerializedName("res_code")
    var res_code: Int? = -1

    @SerializedName("res_msg")
    var res_msg: String = ""
}
