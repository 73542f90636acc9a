/*
 * Sends form-encoded POST requests to an ad server through one shared Retrofit client and passes
 * the parsed replies to callbacks supplied by the caller. The list and statistics requests build
 * their URL from a caller-given home URL plus a script name. The other requests use fixed paths
 * resolved against the base URL. Request fields come either from AdsMobile.adsInfo or from
 * XwMobileAds.getXwVoAppInfo(context), and several of those values go through XwEncrypt.decodeText
 * before sending. Because of the callback executor, every listener runs on the Android main
 * thread.
 */
package com.lorratix.adfactory.net

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.internal.db.data.net.NetResXwAds
import com.lorratix.adfactory.internal.db.data.net.NetResponse
import com.lorratix.adfactory.internal.lib.XwEncrypt
import com.lorratix.adfactory.internal.lib.XwMobileAds
import com.lorratix.adfactory.model.NetAdsData

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

object NetRetrofit {
    private val TAG = NetRetrofit::class.java.simpleName

    /**
     * Lenient parsing lets Gson accept JSON that is not strictly well-formed instead of failing
     * the call.
     */
    private val gson = GsonBuilder().setLenient().create()
    private val retrofit = Retrofit.Builder()
            // The setting adfactory.server.url points the own-ads requests at the ad server stand-in.
            .baseUrl(System.getProperty("adfactory.server.url", "http://localhost:8765/"))
            //.baseUrl(XwEncrypt.decodeText("wfWF/JRAOA/RmvX9Gj5BAXKzOUYPfwUC7oaOeRubv+E="))
            // callbacks on the main thread, as Retrofit gives them on Android (it tells Android by its VM)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * Built once when the object is first initialised, and shared by every request below.
     */
    private val retrofitService = retrofit.create(RetrofitService::class.java)

    internal val service: RetrofitService
        get() = retrofitService

    private var AD_LIST_SCRIPT = "get_adlist.php"   // 광고 데이터 요청 URL
    /**
     * Being internal and mutable, this can be reassigned elsewhere in the module, and
     * sendAdsStatistics uses whatever value it holds at call time.
     */
    internal var AD_HIT_SCRIPT = "ads_hit.php"   // 광고 통계 요청 URL

    /**
     * Reads the current AdsMobile.adsInfo on each call. The request runs asynchronously, and the
     * listener receives either the parsed NetAdsData or the failure.
     */
    fun getAdsData(homeUrl: String, listener: Callback<NetAdsData>) {
        val appInfo = AdsMobile.adsInfo
        val call = service.getAdsData(homeUrl+AD_LIST_SCRIPT, appInfo.app_key, appInfo.user_key, appInfo.version, appInfo.ad_ver)
        call.enqueue(listener)
    }

    fun getXwAdsList(context: Context, akey: String, listener: Callback<NetResXwAds>) {
        XwMobileAds.getXwVoAppInfo(context)
        val appInfo = XwMobileAds.getXwVoAppInfo(context)
        service.getXwAdsList(XwEncrypt.decodeText(appInfo.app_key), appInfo.ad_ver, appInfo.gaid, appInfo.os_ver, akey)
                .enqueue(listener)
    }

    /**
     * Fire-and-forget reporting: it does nothing while statistics are disabled, and it discards
     * both the reply and any failure in its empty callbacks.
     */
    fun sendAdsStatistics(homeUrl: String, ad_seq: Int, ad_type: String, ad_flag: Int, ad_position: Int) {
        if (!AdsMobile.statisticsEnable) {
            return // 통계 사용 안함
        }
        try {
            // Reading adsInfo and enqueueing happen inside the coroutine, so the caller returns
            // before the request is even queued.
            GlobalScope.launch {
                AdsMobile.adsInfo.let { adsInfo ->
                    service.sendAdsStatistics(homeUrl+AD_HIT_SCRIPT, adsInfo.app_key, adsInfo.user_key, adsInfo.version, ad_seq, ad_type, ad_flag, ad_position).enqueue(object : Callback<JsonObject> {
                        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        }

                        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        }
                    })
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The parameter v is sent as the form field "type".
     */
    fun sendAct(context: Context, akey: String, v: Int, clickId: Int, listener: Callback<JsonObject>) {

        XwMobileAds.getXwVoAppInfo(context).let { appInfo ->
            service.sendAct(XwEncrypt.decodeText(appInfo.app_key), appInfo.ad_ver, XwEncrypt.decodeText(appInfo.gaid), appInfo.os_ver, akey, v, clickId)
                .enqueue(listener)
        }
    }

    /**
     * When click_id is null, Retrofit leaves that field out of the form body instead of sending an
     * empty value.
     */
    fun sendClick(context: Context, akey: String, ad_id: Int, click_id: Int?, listener: Callback<NetResponse>) {

        val appInfo = XwMobileAds.getXwVoAppInfo(context)
        service.sendClick(XwEncrypt.decodeText(appInfo.app_key), appInfo.ad_ver, XwEncrypt.decodeText(appInfo.gaid), appInfo.os_ver, akey, ad_id, click_id).enqueue(listener)
    }

    fun sendExposure(context: Context, akey: String, ad_id: Int, listener: Callback<JsonObject>) {

        val appInfo = XwMobileAds.getXwVoAppInfo(context)
        service.sendExposure(XwEncrypt.decodeText(appInfo.app_key), appInfo.ad_ver, XwEncrypt.decodeText(appInfo.gaid), appInfo.os_ver, akey, ad_id).enqueue(listener)
    }

    interface RetrofitService {
        @FormUrlEncoded     // 광고 리스트 요청
        @POST
        fun getAdsData(@Url url: String, @Field("app_key") app_key: String, @Field("user_key") user_key: String, @Field("version") version: Int, @Field("ad_ver") ad_ver: Int
        ) : Call<NetAdsData>
        @FormUrlEncoded     // 광고 타입별 시청수 보내기
        @POST
        fun sendAdsStatistics(@Url url: String, @Field("app_key") app_key: String, @Field("user_key") user_key: String, @Field("version") version: Int, @Field("ad_seq") ad_seq: Int, @Field("ad_type") ad_type: String, @Field("ad_flag") ad_flag: Int, @Field("ad_position") ad_position: Int
        ) : Call<JsonObject>
        @FormUrlEncoded     // 광고 데이터 요청
        @POST("get_ad2.php")
        fun getXwAdsList(@Field("app_key") app_key: String, @Field("ad_ver") ad_ver: Int, @Field("gaid") gaid: String, @Field("os_ver") os_ver: Int, @Field("akey") akey: String
        ) : Call<NetResXwAds>
        @FormUrlEncoded     // 액션 보내기
        @POST("ad_act.php")
        fun sendAct(@Field("app_key") app_key: String, @Field("ad_ver") ad_ver: Int, @Field("gaid") gaid: String, @Field("os_ver") os_ver: Int, @Field("akey") akey: String, @Field("type") type: Int, @Field("click_id") click_id: Int
        ) : Call<JsonObject>
        @FormUrlEncoded     // 광고 노출 보내기
        @POST("ad_exp.php")
        fun sendExposure(@Field("app_key") app_key: String, @Field("ad_ver") ad_ver: Int, @Field("gaid") gaid: String, @Field("os_ver") os_ver: Int, @Field("akey") akey: String, @Field("ad_id") ad_id: Int
        ) : Call<JsonObject>
        /**
         * The response is parsed into NetResponse rather than a raw JsonObject, unlike the
         * exposure and action calls.
         */
        @FormUrlEncoded     // 광고 클릭 보내기
        @POST("ad_click.php")
        fun sendClick(@Field("app_key") app_key: String, @Field("ad_ver") ad_ver: Int, @Field("gaid") gaid: String, @Field("os_ver") os_ver: Int, @Field("akey") akey: String, @Field("ad_id") ad_id: Int, @Field("click_id") click_id: Int?
        ) : Call<NetResponse>
    }
}
