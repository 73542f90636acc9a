/*
 * Holds one comment as parsed by Gson, each field read from the JSON key named in its
 * SerializedName annotation.
 */
package com.telnoren.ktube.model.dataVo

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, a no-argument constructor exists, so keys absent from the
 * JSON keep their empty-string values.
 */
data class CommentVo(
    /** 댓글 PK */
    @SerializedName("seq")
    val seq: String = "",

    /** 덧글 내용 */
    @SerializedName("contents")
    val contents: String = "",

    /** 닉네임 */
    @SerializedName("nickname")
    val nickname: String = "",

    /** 사용자 사진 */
    @SerializedName("user_photo")
    val user_photo: String = "",

    /** 등록일자 */
    @SerializedName("wdata")
    val wdata: String = "",

    /** 로그인키 */
    @SerializedName("login_key")
    val login_key: String = ""
)
