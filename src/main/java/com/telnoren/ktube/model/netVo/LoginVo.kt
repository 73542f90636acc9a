/*
 * Gson fills these mutable fields by their @SerializedName keys, and each key is the same as its
 * property name. The class has a no-argument constructor, so Gson can build it that way, and a key
 * the reply leaves out keeps its initializer. Missing numbers then read 0 and missing text reads
 * an empty string, except for res_code. A JSON null can still land in a String field, because Gson
 * writes through reflection and does not go through Kotlin's null checks.
 */
package com.telnoren.ktube.model.netVo

import com.google.gson.annotations.SerializedName

/**
 * Gson response of app_run.php: the settings the splash screen stores at start-up.
 */
class LoginVo {
    /**
     * Starts at -1, so after parsing a reply that carries no res_code key the field still reads -1
     * and can't be taken for a real code of 0.
     */
    @SerializedName("res_code")
    var res_code: Int = -1

    /**
     * Stays an empty string when the reply has no message, so it can be shown or logged without a
     * null check unless the server sends an explicit null.
     */
    @SerializedName("res_msg")
    var res_msg: String = ""

    @SerializedName("allup")
    var allup: Int = 0

    @SerializedName("group")
    var group: Int = 0

    @SerializedName("hit_send")
    var hit_send: Int = 0

    @SerializedName("review")
    var review: Int = 0

    @SerializedName("pop_ver_code")
    var pop_ver_code: Int = 0

    @SerializedName("user_key")
    var user_key: String = ""

    @SerializedName("app_ver_code")
    var app_ver_code: Int = 0

    @SerializedName("app_ver_name")
    var app_ver_name: String = ""

    @SerializedName("market_url")
    var market_url: String = ""

    @SerializedName("utype")
    var utype: Int = 0

    @SerializedName("update_type")
    var update_type: Int = 0

    @SerializedName("val1")
    var val1: String = ""

    @SerializedName("dpmode")
    var dpmode: Int = 0

    @SerializedName("cm_service_key")
    var cm_service_key: String = ""

    @SerializedName("ph_service_key")
    var ph_service_key: String = ""

    @SerializedName("login_key")
    var login_key: String = ""

    @SerializedName("login_type")
    var login_type: Int = 0

    @SerializedName("doz")
    var doz: String = ""

    @SerializedName("sp_type")
    var sp_type: String = ""

    @SerializedName("sp_pitv")
    var sp_pitv: Int = 0

    @SerializedName("ad_runtime")
    var ad_runtime: Int = 0

    @SerializedName("rmode")
    var rmode: Int = 0

    @SerializedName("sp_sptype")
    var sp_sptype: String = ""

    @SerializedName("sp_am_id")
    var sp_am_id: String = ""

    @SerializedName("sp_am_ban1")
    var sp_am_ban1: String = ""

    @SerializedName("sp_am_ban2")
    var sp_am_ban2: String = ""

    @SerializedName("sp_am_pop1")
    var sp_am_pop1: String = ""

    @SerializedName("sp_am_pop2")
    var sp_am_pop2: String = ""

    @SerializedName("sp_am_pop3")
    var sp_am_pop3: String = ""

    @SerializedName("sp_am_nat1")
    var sp_am_nat1: String = ""

    @SerializedName("sp_am_nat2")
    var sp_am_nat2: String = ""

    @SerializedName("sp_am_nat3")
    var sp_am_nat3: String = ""

    @SerializedName("sp_ba_gkey1")
    var sp_ba_gkey1: String = ""

    @SerializedName("sp_bpo_gkey1")
    var sp_bpo_gkey1: String = ""

    @SerializedName("sp_an_pop1")
    var sp_an_pop1: String = ""

    @SerializedName("sp_an_pop2")
    var sp_an_pop2: String = ""

    @SerializedName("min_ver_code")
    var min_ver_code: Int = 0
}
