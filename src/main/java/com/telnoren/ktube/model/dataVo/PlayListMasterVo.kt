package com.telnoren.ktube.model.dataVo

/**
 * 재생 목록 Master Table
 * */
data class PlayListMasterVo(
    var mid:        Int     = 0,    //PK
    var title:      String  = "",   //재생 목록 Title
    var total:      Int     = 0,    //재생 목록 Count
    var skey:       Int     = 0,    //List 순서 Key Index
    var selected:   Boolean = false //선택 유무
)
