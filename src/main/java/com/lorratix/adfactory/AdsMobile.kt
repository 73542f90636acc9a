/*
 * Holds one shared ad configuration for the app and its loading steps. A SettingBuilder gathers
 * keys and options, and its build() calls initialized, which encodes the keys and starts an
 * asynchronous fetch of ad data from homeUrl through NetRetrofit. The response is decoded, parsed
 * into AdsData, and used to start the ad SDKs and store the timeout and sp values. Only then is
 * m_initialized set and the listener told SUCCESS. Callers should wait for that callback before
 * using getAdsMgr, which returns null until then. The get…Data getters copy one position's list,
 * so before success they read the default AdsData().
 */
package com.lorratix.adfactory

import android.Manifest
import android.app.Activity
import android.util.Log

import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.gson.Gson
import com.lorratix.adfactory.etc.EnumAdsState
import com.lorratix.adfactory.internal.lib.XwEncrypt
import com.lorratix.adfactory.internal.lib.XwMobileAds
import com.lorratix.adfactory.model.AdsData
import com.lorratix.adfactory.model.AdsInfoArray
import com.lorratix.adfactory.model.NetAdsData
import com.lorratix.adfactory.model.XwAdsInfo
import com.lorratix.adfactory.net.NetRetrofit
import com.wafour.ads.sdk.WSdk
import com.yklib.xwloglib.XwLog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AdsMobile {

    private val TAG = AdsMobile::class.java.simpleName

    /**
     * 광고 타입 문자열을 광고 타입 번호로 변환
     *
     * @param strType : 광고 타입 문자열
     * @return 광고 타입 번호 (알 수 없는 타입은 1)
     *
     */
    fun parseAdTypeString(strType: String): Int {
        // Unmatched strings keep the default of 1, the same number as "NO". Matching ignores case,
        // so "ws" and "WS" both give 11.
        var adsType = 1

        if (strType.equals("NO", true)) adsType = 1
        else if (strType.equals("MX", true)) adsType = 99
        else if (strType.equals("UT", true)) adsType = 5
        else if (strType.equals("IN", true)) adsType = 4
        else if (strType.equals("NAM", true)) adsType = 2
        else if (strType.equals("ST", true)) adsType = 3

        else if(strType.equals("AF", true)) adsType = 7
        else if(strType.equals("CA", true)) adsType = 8
        else if(strType.equals("FA", true)) adsType = 9
        else if(strType.equals("ZS", true)) adsType = 10
        else if(strType.equals("WS", true)) adsType = 11

        return adsType
    }

    /**
     * Reset to null at the start of each initialized call. It is filled by initAdsLib only when
     * some ad's type parses to 5, and it then holds READ_PHONE_STATE.
     */
    private var m_arNeedPermission : Set<String>? = null
    private var m_homeUrl = ""
    private var m_initialized = false
    private var m_filterUnity = false
    private var m_adsInfo: XwAdsInfo? = null
    /**
     * Replaced by a copy of the parsed server data only when the response is handled successfully.
     */
    private var m_adsData = AdsData()
    private var m_spLocation = 0
    private var m_spInterval = 0
    private var m_statisticsEnabled = false
    /**
     * Stays at 10 when the server sends a time_out of 0.
     */
    private var m_timeLimitSeconds: Long = 10


    val initialized: Boolean
        get() = m_initialized

    val spLocation: Int
        get() = m_spLocation

    val spInterval: Int
        get() = m_spInterval

    /**
     * Set at the start of initialized, before the network reply, so it can be read even when
     * loading later fails. Before any initialized call it throws IllegalAccessException.
     */
    internal val adsInfo: XwAdsInfo
        get() = if (m_adsInfo != null) m_adsInfo!! else throw IllegalAccessException("You must call initialized")

    internal val statisticsEnable: Boolean
        get() = m_statisticsEnabled

    internal val limitTimeSeconds: Long
        get() = m_timeLimitSeconds

    internal val homeUrl: String
        get() = m_homeUrl

    /**
     * Each getter returns a new array holding the same elements as the stored list, tagged with a
     * fixed ad_position. Main is 1, etc 2, start popup 3, play popup 4, play native 5, list native
     * 6 and exit native 7.
     */
    fun getMainBannerData(): AdsInfoArray {
        return AdsInfoArray().also { array ->
            array.addAll(m_adsData.arrMainBanner)
            array.ad_position = 1
        }
    }


    fun getETCBannerData(): AdsInfoArray {
        return AdsInfoArray().also { array ->
            array.addAll(m_adsData.arrEtcBanner)
            array.ad_position = 2
        }
    }
    fun getStartPopupData(): AdsInfoArray {
        return AdsInfoArray().also { array ->
            array.addAll(m_adsData.arrStartPopup)
            array.ad_position = 3
        }
    }
    fun getPlayPopupData(): AdsInfoArray {
        return AdsInfoArray().also { array ->
            array.addAll(m_adsData.arrPlayPopup)
            array.ad_position = 4
        }
    }
    fun getPlayNativeData(): AdsInfoArray {
        return AdsInfoArray().also { array ->
            array.addAll(m_adsData.arrPlayNative)
            array.ad_position = 5
        }
    }

    fun getListNativeData(): AdsInfoArray {
        return AdsInfoArray().also { array ->
            array.addAll(m_adsData.arrListNative)
            array.ad_position = 6
        }
    }

    fun getExitNativeData(): AdsInfoArray {
        return AdsInfoArray().also { array ->
            array.addAll(m_adsData.arrExitNative)
            array.ad_position = 7
        }
    }

    /**
     * Returns null until a successful response has set m_initialized. Otherwise it returns
     * whatever builder.build() gives.
     */
    fun getAdsMgr(builder: Builder): AdsMgr? {
        return if(!initialized) null
        else builder.build()
    }

    /**
     * Each add… setter returns this, so calls can be chained. There is no setter for ad_ver,
     * because initialized(SettingBuilder) overwrites it with 18.
     */
    class SettingBuilder (val activity : Activity) {
        var homeUrl : String = ""
        var app_key : String = ""
        var user_key : String = ""
        var version : Int = 1
        var ad_ver : Int = 1
        var gaid : String = ""
        var filterUnity = false
        var configuration : RequestConfiguration? = null
        var listener : OnAdsMobileInitialized? = null

        fun addHomeUrl(homeUrl : String) : SettingBuilder {
            this.homeUrl = homeUrl
            return this
        }
        fun addAppKey(app_key : String) : SettingBuilder {
            this.app_key = app_key
            return this
        }
        fun addUserKey(user_key : String) : SettingBuilder {
            this.user_key = user_key
            return this
        }
        fun addAppVersion(appVersion : Int) : SettingBuilder {
            this.version = appVersion
            return this
        }
        fun addGoogleAdsId(gaid : String) : SettingBuilder {
            this.gaid = gaid
            return this
        }
        fun addFilterUnity(filter : Boolean) : SettingBuilder {
            filterUnity = filter
            return this
        }
        fun addAdmobConfiguration(configuration : RequestConfiguration) : SettingBuilder {
            this.configuration = configuration
            return this
        }
        fun setInitializedCallback(callback: OnAdsMobileInitialized) : SettingBuilder {
            this.listener = callback
            return this
        }
        /**
         * Returns nothing. The outcome arrives later through listener, after the network reply.
         */
        fun build() {
            initialized(this)
        }
    }
    /**
     * 초기화 콜백
     *
     */
    interface OnAdsMobileInitialized {
        /**
         * The permission set is passed only with SUCCESS, and it is null when no ad type needed a
         * permission.
         */
        fun onAdsMobileAdsInitializedListener(state: EnumAdsState, ar_set_permission : Set<String>? = null )
    }

    fun initialized(settingBuilder: SettingBuilder) {
        settingBuilder.ad_ver = 18

        val adsInfo = XwAdsInfo(settingBuilder.app_key, settingBuilder.user_key, settingBuilder.version, settingBuilder.ad_ver, settingBuilder.gaid)
        // Stored before the fetch because the response handler reads m_filterUnity, not the
        // builder.
        m_filterUnity = settingBuilder.filterUnity
        initialized(settingBuilder.activity, settingBuilder.homeUrl, adsInfo, m_filterUnity, settingBuilder.configuration, settingBuilder.listener)
    }

    /**
     *
     *  초기화 함수
     *
     * @param activity     광고를 시작할 activity
     * @param homeUrl      서버 광고 url
     * @param listener     초기화 여부 콜백
     */

    @Deprecated("Setting Builder로 사용하세요.")
    fun initialized(activity: Activity, homeUrl: String, info: XwAdsInfo, filterUnity : Boolean, configuration: RequestConfiguration?, listener: OnAdsMobileInitialized? = null) {
        m_homeUrl = homeUrl
        m_adsInfo = info
        // Encodes the keys in place on the passed XwAdsInfo, so the caller's object is changed
        // too.
        m_adsInfo!!.app_key = XwEncrypt.encodeText(m_adsInfo!!.app_key)
        m_adsInfo!!.user_key = XwEncrypt.encodeText(m_adsInfo!!.user_key)

        m_arNeedPermission = null
        // The call returns at once, and every state change below happens later in these callbacks.
        NetRetrofit.getAdsData(homeUrl, object : Callback<NetAdsData> {
            override fun onResponse(call: Call<NetAdsData>, response: Response<NetAdsData>) {
                // Fails on a missing body, a nonzero res_code or a null or empty jsonData.
                if(response.body() == null || response.body()?.res_code != 0 || response.body()?.jsonData.isNullOrEmpty()) {
                    m_initialized = false
                    listener?.onAdsMobileAdsInitializedListener(EnumAdsState.FAIL)
                    XwLog.e(TAG, "initialized fail")

                } else {
                    try {
                        // Any exception from decoding, parsing or SDK setup jumps to the catch,
                        // and the success callback is skipped.
                        val adsData = Gson().fromJson(XwEncrypt.decodeText(response.body()!!.jsonData), AdsData::class.java)
                        m_adsData = adsData.copy()
                        if (m_filterUnity) {
                            // 5 is the number parseAdTypeString gives for "UT".
                            m_adsData.filterAds(5)
                            Log.d(TAG, "Unity Ads filtered because your app permission continuous deny")
                        }

                        // Merges every position's list only to start the SDKs. Duplicate types are
                        // dropped inside initAdsLib.
                        val array = AdsInfoArray()
                        array.addAll(m_adsData.arrMainBanner)
                        array.addAll(m_adsData.arrEtcBanner)
                        array.addAll(m_adsData.arrStartPopup)
                        array.addAll(m_adsData.arrPlayNative)
                        array.addAll(m_adsData.arrListNative)
                        array.addAll(m_adsData.arrExitNative)
                        array.addAll(m_adsData.arrPlayPopup)

                        initAdsLib(activity, array, configuration)
                        // gaid is encoded only for this call, while the stored value stays as
                        // given.
                        XwMobileAds.initialize(activity, m_adsInfo!!.app_key, XwEncrypt.encodeText(m_adsInfo!!.gaid), m_adsInfo!!.ad_ver)
                        // For example, a time_out of 0 gives 10 seconds, and 15 gives 15.
                        m_timeLimitSeconds = if (response.body()!!.time_out.toLong() == 0L) 10 else response.body()!!.time_out.toLong()
                        m_spLocation = response.body()!!.sp_sptype
                        m_spInterval = response.body()!!.sp_pitv
                        // Only a stat_state of exactly 1 enables statistics.
                        m_statisticsEnabled = response.body()!!.stat_state == 1
                        // Set last, so it becomes true only after every earlier step has finished
                        // without throwing.
                        m_initialized = true
                    } catch ( e : Exception) {
                        listener?.onAdsMobileAdsInitializedListener(EnumAdsState.FAIL)
                        XwLog.e(TAG, "initialized fail error")
                        XwLog.e(TAG, Log.getStackTraceString(e))
                        return
                    }
                    listener?.onAdsMobileAdsInitializedListener(EnumAdsState.SUCCESS, m_arNeedPermission)
                }
            }
            // A transport failure, such as no connection, reports FAIL without touching the stored
            // data.
            override fun onFailure(call: Call<NetAdsData>, t: Throwable) {
                m_initialized = false
                listener?.onAdsMobileAdsInitializedListener(EnumAdsState.FAIL)
            }
        })
    }

    /**
     * Starts each SDK that the fetched ads need and collects the permissions they require into
     * m_arNeedPermission.
     */
    private fun initAdsLib (activity: Activity, array: AdsInfoArray, configuration: RequestConfiguration?) {
        val arTypes = mutableSetOf<String>()

        // each ad type is initialized only once
        val filteredAds = mutableListOf<AdsInfoArray.AdInfo>()
        // Keeps the first ad seen for each exact ad_type string. For example, two "WS" entries
        // lead to a single WSdk.init using the first entry's ad_id.
        mutableSetOf<String>().also { seen ->
            array.forEach { ad ->
                if (seen.add(ad.ad_type)) {
                    filteredAds.add(ad)
                }
            }
        }

        filteredAds.forEach { ad ->
            when(AdsMobile.parseAdTypeString(ad.ad_type)) {
                5 -> { arTypes.add(Manifest.permission.READ_PHONE_STATE) }
                9 -> AudienceNetworkAds.initialize(activity.applicationContext)
                11 -> WSdk.init(activity, ad.ad_id)
                else -> {  }
            }
        }

        // MobileAds is started and muted on every run, whatever types are present. The optional
        // configuration is applied after initialize.
        MobileAds.initialize(activity)
        MobileAds.setAppMuted(true)
        if(configuration != null) MobileAds.setRequestConfiguration(configuration)

        // When no permission was collected, m_arNeedPermission keeps the null set in initialized.
        if(arTypes.isNotEmpty()) m_arNeedPermission = arTypes.toSet()
    }
}
