/*
 * Gson-mapped comment list reply with result code, message and the comments under the JSON key
 * list; nKey stays null when the reply omits nkey.
 */
package com.telnoren.ktube.model.netVo

import com.google.gson.annotations.SerializedName
import com.telnoren.ktube.model.arr.CommentArray

data class NetResCommentList(
    @SerializedName("res_code")
    val res_code: Int? = -1,
    @SerializedName("res_msg")
    val res_msg: String? = "",
    @SerializedName("list")
    val arrComment: CommentArray = CommentArray(),
    @SerializedName("nkey")
    var nKey: Int? = null
)
