package com.telnoren.ktube.model.netVo

import com.google.gson.annotations.SerializedName
import com.telnoren.ktube.model.arr.PictureArray

/**
 *  图集 列表返回 接口
 */
data class NetResPictureList(
        /**
         * 错误代码
         */
        @SerializedName("res_code")
        val res_code: Int? = -1,
        /**
         * 错误信息
         */
        @SerializedName("res_msg")
        val res_msg: String? = "",
        /**
         * 图集对象集合
         */
        @SerializedName("list")
        val arrPicture: PictureArray = PictureArray(),
        @SerializedName("nkey")
        var nKey: Int? = null,
        @SerializedName("skey")
        var skey: String = "",
        /**
         * 数量
         */
        @SerializedName("cnt")
        var cnt : Int = 0
)
