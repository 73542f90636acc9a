package com.telnoren.ktube.model.dataVo

/**
 * 재생 목록 상세 Table 정보
 * */
data class PlayListDetailVo(
    var did:        Int =0,     //PK
    var mId:        Int =0,     //List Master 고유 Key
    var appLinkId:  Int =0,     //App Link Id 고유 Key
    var skey:       Int =0      //정렬 순서 key
)
