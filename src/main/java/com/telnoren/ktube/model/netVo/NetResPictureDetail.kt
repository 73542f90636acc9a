package com.telnoren.ktube.model.netVo

import com.google.gson.annotations.SerializedName
import com.telnoren.ktube.model.arr.PictureArray

/**
 * 图集信息详情 接口
 */
data class NetResPictureDetail(
        /**
         * 错误代码
         */
        @SerializedName("res_code")
        val res_code: Int = -1,
        /**
         * 错误信息
         */
        @SerializedName("res_msg")
        val res_msg: String = "",
        /**
         * 登录票据
         */
        @SerializedName("login_key")
        val login_key: String = "",
        /**
         * 用户名
         */
        @SerializedName("nickname")
        val nickname: String = "",
        /**
         * 用户头像
         */
        @SerializedName("user_photo")
        val user_photo: String = "",
        /**
         * 来源
         */
        @SerializedName("source")
        val source: String = "",
        /**
         * url
         */
        @SerializedName("photo_url")
        val photo_url: String = "",
        /**
         * 阅读数量
         */
        @SerializedName("read_count")
        var read_count: Int = 0,
        /**
         * 点赞数量
         */
        @SerializedName("like_count")
        var like_count: Int = 0,
        /**
         * 评论数量
         */
        @SerializedName("comment_count")
        var comment_count: Int = 0,
        /**
         * 分享数量
         */
        @SerializedName("share_count")
        val share_count: Int = 0,
        /**
         * 点赞状态
         */
        @SerializedName("like_state")
        var like_state: Int = 0,
        /**
         * 创建时间
         */
        @SerializedName("create_time")
        val create_time: String = "",
        /**
         * 图片集合
         */
        @SerializedName("list")
        val arrPicture: PictureArray = PictureArray()


)
