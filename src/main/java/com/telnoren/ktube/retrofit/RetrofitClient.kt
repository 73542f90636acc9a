/*
 * Builds one Retrofit client for the app and wraps each backend call in a method that fills in the
 * shared request fields. Each wrapper calls retrofitVo.basicDefault(context) on the single shared
 * RetrofitVo, then passes its fields (app_key, user_key and version, often with login_key or
 * photo_service_key) and the caller's arguments to the matching RetrofitService method, and
 * enqueues the call with the caller's callback. Most wrappers return without sending anything when
 * the callback is null. getMenuList, sendDrawerHit, sendHeartBeat and sendHit instead take
 * non-null listeners. Some ids go through ComEncrypt.encodeText first, and the multipart calls
 * wrap each text value with ComEtc.getRequestParam.
 */
package com.telnoren.ktube.retrofit

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComEtc
import com.telnoren.ktube.global.AppConfig
import com.telnoren.ktube.model.dataVo.MenuVo
import com.telnoren.ktube.model.netVo.LoginVo
import com.telnoren.ktube.model.netVo.NetResAction
import com.telnoren.ktube.model.netVo.NetResCommentList
import com.telnoren.ktube.model.netVo.NetResLogin
import com.telnoren.ktube.model.netVo.NetResLyrics
import com.telnoren.ktube.model.netVo.NetResPictureDetail
import com.telnoren.ktube.model.netVo.NetResPictureList
import com.telnoren.ktube.model.netVo.ResCodeVo
import com.telnoren.ktube.model.netVo.RetrofitVo
import okhttp3.MultipartBody
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * As a Kotlin object this is created once, on first access, so the init block below builds the
 * Retrofit instance and service proxy only once for the whole process.
 */
object RetrofitClient {


    /**
     * Assigned in init rather than inline, because it can only be created after retrofit is built.
     */
    val retrofitService: RetrofitService
    val retrofit: Retrofit
    /**
     * Lenient parsing lets Gson accept JSON that strict parsing would reject, such as unquoted
     * names or single-quoted strings. The same instance is handed to the converter, so every
     * response is parsed this way.
     */
    val gson: Gson = GsonBuilder()
            .setLenient()
            .create()

    /**
     * One instance is shared by every wrapper. Its fields are refreshed by basicDefault at the
     * start of each call and read in the same method.
     */
    private val retrofitVo = RetrofitVo()

    init {
        // Retrofit throws when the base URL's path does not end in a slash, so
        // AppConfig.RETRO_BASIC_URL must keep its trailing slash.
        retrofit = Retrofit.Builder()
                .baseUrl(AppConfig.RETRO_BASIC_URL)
                // callbacks on the main thread, as Retrofit gives them on Android (it tells Android by its VM)
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        // retrofit.create returns a proxy that turns each interface method into an HTTP call
        // through the factories registered above.
        retrofitService = retrofit.create(RetrofitService::class.java)
    }

    /**
     * Returns the same proxy as retrofitService, so both names reach one instance.
     */
    val service: RetrofitService
        get() {
            return retrofitService
        }

    fun appRun(context: Context, callback: Callback<LoginVo>?) {
        // With no callback the method returns before any request is built, and the caller gets no
        // result or error.
        if (callback == null) return

        // This runs before any retrofitVo field is read. Every wrapper below keeps this order.
        retrofitVo.basicDefault(context)

        // Sends the device and locale descriptors without login_key, and the reply is parsed as
        // LoginVo.
        retrofitService.appRun(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                retrofitVo.user_id,
                retrofitVo.mac,
                retrofitVo.phone_no,
                retrofitVo.lang,
                retrofitVo.country,
                retrofitVo.os_ver,
                retrofitVo.model,
                retrofitVo.gaid
        ).enqueue(callback)
    }

    fun deleteComment(context: Context, comm_seq: String, callback: Callback<NetResAction>?) {
        if (callback == null) return

        retrofitVo.basicDefault(context)

        // comm_seq goes out as given, while the photo ids in getCommentList, getPictureDetail and
        // sendComment are encoded first.
        retrofitService.deleteComment(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                comm_seq,
                retrofitVo.login_key
        ).enqueue(callback)
    }

    fun getCommentList(
            context: Context,
            photo_id: String,
            cnt: String,
            start: Int?,
            callback: Callback<NetResCommentList>?
    ) {
        if (callback == null) return

        // Only the photo id is encoded. cnt and start pass through unchanged, and start may be
        // null.
        val encode_photo_id = ComEncrypt.encodeText(photo_id)

        retrofitVo.basicDefault(context)

        retrofitService.getCommentList(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                encode_photo_id,
                cnt,
                start
        ).enqueue(callback)
    }

    fun getLyrics(context: Context, ly_id: String, callback: Callback<NetResLyrics>?) {
        if (callback == null) return

        retrofitVo.basicDefault(context)

        // ly_id is passed as given, without encoding.
        retrofitService.getLyrics(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                ly_id
        ).enqueue(callback)
    }

    /**
     * There is no null check here, because the listener type is non-null.
     */
    fun getMenuList(context: Context, listener: Callback<List<MenuVo>>) {
        retrofitVo.basicDefault(context)

        retrofitService.getMenu(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version
        ).enqueue(listener)
    }

    fun getPictureDetail(
            context: Context,
            photo_id: String,
            page: Int,
            sort_key: String,
            callback: Callback<NetResPictureDetail>?
    ) {

        if (callback == null) return

        retrofitVo.basicDefault(context)
        // Here login_key comes before photo_service_key, the reverse of getPictureList and
        // sendAction, so each argument list must follow its own service method's parameter order.
        val encode_photo_id = ComEncrypt.encodeText(photo_id)
        retrofitService.getPictureDetail(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                retrofitVo.login_key,
                retrofitVo.photo_service_key,
                encode_photo_id,
                page,
                sort_key
        ).enqueue(callback)
    }

    /**
     * skey defaults to an empty string, so callers that omit it still send the parameter; nkey
     * may be null and is passed through as is.
     */
    fun getPictureList(
            context: Context,
            count: String,
            sort_key: String,
            nkey: Int?,
            skey: String = "",
            callback: Callback<NetResPictureList>?
    ) {

        if (callback == null) return

        retrofitVo.basicDefault(context)

        // photo_service_key precedes login_key here, as in sendAction. nkey may be null and is
        // passed as is.
        retrofitService.getPictureList(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                retrofitVo.photo_service_key,
                retrofitVo.login_key,
                count,
                sort_key,
                nkey,
                skey
        ).enqueue(callback)
    }

    //유튜브 리스트 불러오는 부분
    fun getTubeList(context: Context, strUpdateKey: String, callback: Callback<JsonObject>?) {

        if (callback == null) return

        retrofitVo.basicDefault(context)

        // The reply is kept as a raw JsonObject, not mapped to a model class.
        retrofitService.getList(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                strUpdateKey
        ).enqueue(callback)
    }

    fun getUserInfo(context: Context, userSeq: Int, callback: Callback<NetResLogin>?) {

        if (callback == null) return

        retrofitVo.basicDefault(context)

        // userSeq is sent as an Int, alongside the caller's own login_key.
        retrofitService.getUserInfo(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                retrofitVo.login_key,
                userSeq
        ).enqueue(callback)
    }

    fun sendAction(
            context: Context,
            photo_id: String,
            action: String,
            callback: Callback<NetResAction>?
    ) {
        if (callback == null) return

        retrofitVo.basicDefault(context)

        // photo_id and action are passed unencoded, unlike the photo id in sendComment.
        retrofitService.sendAction(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                retrofitVo.photo_service_key,
                retrofitVo.login_key,
                photo_id,
                action
        ).enqueue(callback)
    }

    fun sendComment(
            context: Context,
            photo_id: String,
            contents: String,
            callback: Callback<NetResAction>?
    ) {

        if (callback == null) return

        retrofitVo.basicDefault(context)

        // The raw photo id is encoded before sending. contents is sent as given.
        val encode_Photo_id = ComEncrypt.encodeText(photo_id)
        retrofitService.sendComment(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                retrofitVo.login_key,
                encode_Photo_id,
                contents
        ).enqueue(callback)
    }

    /**
     * Like sendHeartBeat and sendHit, this has no null check, and the reply is a raw JsonObject.
     */
    fun sendDrawerHit(context: Context, drawerType: Int, listener: Callback<JsonObject>) {
        retrofitVo.basicDefault(context)

        retrofitService.sendDrawerHit(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                drawerType
        ).enqueue(listener)
    }

    fun sendHeartBeat(context: Context, listener: Callback<ResCodeVo>) {
        retrofitVo.basicDefault(context)

        // Sends only the three base fields, and the reply is parsed as ResCodeVo.
        retrofitService.sendHeartBeat(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version
        ).enqueue(listener)
    }

    /**
     * Note the service takes the id and type before the version.
     */
    fun sendHit(context: Context, strId: String, strType: String, listener: Callback<JsonObject>) {
        retrofitVo.basicDefault(context)

        retrofitService.sendHit(
                retrofitVo.app_key,
                retrofitVo.user_key,
                strId,
                strType,
                retrofitVo.version
        ).enqueue(listener)
    }

    fun sendPictureList(
            context: Context,
            source: String,
            list: List<MultipartBody.Part>?,
            callback: Callback<NetResAction>?
    ) {

        if (callback == null) return

        retrofitVo.basicDefault(context)

        // Each text value is wrapped by ComEtc.getRequestParam for the multipart body.
        // toMutableList copies the caller's parts into a new list, and a null list is passed on as
        // null.
        retrofitService.sendPictureList(
                ComEtc.getRequestParam(retrofitVo.app_key),
                ComEtc.getRequestParam(retrofitVo.user_key),
                ComEtc.getRequestParam(retrofitVo.version),
                ComEtc.getRequestParam(retrofitVo.photo_service_key),
                ComEtc.getRequestParam(retrofitVo.login_key),
                ComEtc.getRequestParam(source),
                list?.toMutableList()
        ).enqueue(callback)
    }

    fun sendReport(
            context: Context,
            reportType: Int,
            board_type: String,
            board_id: String,
            board_seq: String,
            callback: Callback<NetResAction>?
    ) {
        if (callback == null) return

        retrofitVo.basicDefault(context)

        // reportType sits between user_key and version, and login_key comes last, following this
        // service method's parameter order.
        retrofitService.sendReport(
                retrofitVo.app_key,
                retrofitVo.user_key,
                reportType,
                retrofitVo.version,
                board_type,
                board_id,
                board_seq,
                retrofitVo.login_key
        ).enqueue(callback)
    }

    fun signIn(
            context: Context,
            login_id: String,
            login_type: String,
            nickname: String,
            user_photo: String,
            callback: Callback<NetResLogin>?
    ) {

        if (callback == null) return

        retrofitVo.basicDefault(context)

        // Only the login id is encoded. login_type, nickname and the user_photo string are sent as
        // given.
        val encode_user_id = ComEncrypt.encodeText(login_id)
        retrofitService.signIn(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                retrofitVo.login_key,
                encode_user_id,
                login_type,
                nickname,
                user_photo
        ).enqueue(callback)
    }

    fun signOut(context: Context, callback: Callback<NetResLogin>?) {

        if (callback == null) return

        retrofitVo.basicDefault(context)

        // The sign-out wrapper maps to the service's logOut method and sends only the base fields
        // plus login_key.
        retrofitService.logOut(
                retrofitVo.app_key,
                retrofitVo.user_key,
                retrofitVo.version,
                retrofitVo.login_key
        ).enqueue(callback)
    }

    /**
     * This overload sends a multipart request carrying an optional photo part and an optional
     * email.
     */
    fun signIn(
            context: Context,
            login_type: String,
            nickname: String,
            user_photo: MultipartBody.Part?,
            email: String?,
            callback: Callback<NetResLogin>?
    ) {
        if (callback == null) return

        retrofitVo.basicDefault(context)

        // The same user_key value fills both the user key slot and the fifth part. An email that
        // is null or empty is passed as null rather than as an empty part. A null user_photo is
        // passed through unchanged.
        retrofitService.signIn(
                ComEtc.getRequestParam(retrofitVo.app_key),
                ComEtc.getRequestParam(retrofitVo.user_key),
                ComEtc.getRequestParam(retrofitVo.version),
                ComEtc.getRequestParam(retrofitVo.login_key),
                ComEtc.getRequestParam(retrofitVo.user_key),
                ComEtc.getRequestParam(login_type),
                ComEtc.getRequestParam(nickname),
                if (email.isNullOrEmpty()) null else ComEtc.getRequestParam(email),
                user_photo
        ).enqueue(callback)
    }
}
