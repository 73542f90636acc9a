/*
 * One chat message; defaults on every property give Firebase a no-argument constructor, and
 * Parcelize lets it be passed in Android bundles.
 */
package com.telnoren.ktube.model.dataVo

import android.os.Parcelable
import com.google.firebase.database.IgnoreExtraProperties
import kotlinx.android.parcel.Parcelize

/**
 * login_key is the only non-nullable String here, and time starts as null while utcMills starts at
 * 0.
 */
@IgnoreExtraProperties // firebase에서 데이터를 읽을때의 매핑 오류를 잡습니다.
@Parcelize
data class Chat(
    var user_key: String? = "",
    var login_key: String = "",
    var contents: String? = "",
    var nickName: String? = "",
    var icon_url: String? = "",
    var createTime: String? = "",
    var time: Long? = null,
    var utcMills: Long? = 0L
) : Parcelable
