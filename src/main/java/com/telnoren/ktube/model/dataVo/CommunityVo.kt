/*
 * Holds one community post that Gson maps from the JSON keys named in each SerializedName
 * annotation.
 */
package com.telnoren.ktube.model.dataVo

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a key missing from the JSON leaves "" rather than
 * null.
 */
data class CommunityVo(
    @SerializedName("cmm_id")
    val cmm_id: String = "",

    @SerializedName("login_key")
    val login_key: String = "",

    @SerializedName("nickname")
    val nickname: String = "",

    @SerializedName("user_photo")
    val user_photo: String = "",

    @SerializedName("contents")
    val contents: String = "",

    @SerializedName("create_time")
    val create_time: String = "",
)
