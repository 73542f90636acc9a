/*
 * Declares the server API as a Retrofit interface. Each method except getFile posts to one PHP
 * script whose path is resolved against the client's base URL. Each method returns an unexecuted
 * Call, and the caller runs it with execute or enqueue. Most requests are form-urlencoded POSTs
 * that repeat the same three fields: app_key, user_key and version. The photo upload and the
 * second signIn overload send multipart bodies of RequestBody parts instead. getFile takes a
 * complete URL through @Url. Response bodies are turned into JsonObject, value objects or raw
 * ResponseBody by whatever converter the Retrofit instance registers. signIn is overloaded on one
 * script: one form carries a user_photo string, and the other carries an optional profile image
 * part.
 */
package com.telnoren.ktube.retrofit

import com.google.gson.JsonObject
import com.telnoren.ktube.model.dataVo.MenuVo
import com.telnoren.ktube.model.netVo.LoginVo
import com.telnoren.ktube.model.netVo.NetResAction
import com.telnoren.ktube.model.netVo.NetResCommentList
import com.telnoren.ktube.model.netVo.NetResCommunityList
import com.telnoren.ktube.model.netVo.NetResLogin
import com.telnoren.ktube.model.netVo.NetResLyrics
import com.telnoren.ktube.model.netVo.NetResPictureDetail
import com.telnoren.ktube.model.netVo.NetResPictureList
import com.telnoren.ktube.model.netVo.ResCodeVo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface RetrofitService {
    /**
     * 서버에서 업데이트할 리스트 가져오기 (get_list.php)
     */
    @FormUrlEncoded
    @POST("get_list.php")
    fun getList(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("update_key") update_key: String
    ): Call<JsonObject>

    /**
     * 서버에서 서랍장 메뉴 항목 가져오기 (drawer_menu.php)
     */
    @FormUrlEncoded
    @POST("drawer_menu.php")
    fun getMenu(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String
    ): Call<List<MenuVo>>

    /**
     * 카운트 히트 (hit_count.php)
     */
    @FormUrlEncoded
    @POST("hit_count.php")
    fun sendHitCount(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("hit_no") selected_menu_seq: Int
    ): Call<JsonObject>

    /**
     * 서랍장 메뉴 카운트 히트 (drawer_hit.php)
     */
    @FormUrlEncoded
    @POST("drawer_hit.php")
    fun sendDrawerHit(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("seq") seq: Int
    ): Call<JsonObject>

    /**
     * 서버로 부터 파일 가져오기
     */
    @GET
    fun getFile(@Url fileUrl: String): Call<ResponseBody>

    /**
     * 사진 파일 업로드 (board/photo_upload.php)
     */
    @Multipart
    @POST("board/photo_upload.php")
    fun sendPictureList(
        @Part("app_key") app_key: RequestBody,
        @Part("user_key") user_key: RequestBody,
        @Part("version") version: RequestBody,
        @Part("service_key") service_key: RequestBody,
        @Part("login_key") login_key: RequestBody,
        @Part("source") source: RequestBody,
        @Part parts: MutableList<MultipartBody.Part>?
    ): Call<NetResAction>

    /**
     * Hit 카운트 전송 (app_hit.php)
     */
    @FormUrlEncoded
    @POST("app_hit.php")
    fun sendHit(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("id") id: String,
        @Field("type") type: String,
        @Field("version") version: String
    ): Call<JsonObject>

    /**
     * 액션을 보내줌 (board/set_user_action.php)
     */
    @FormUrlEncoded
    @POST("board/set_user_action.php")
    fun sendAction(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("service_key") service_key: String,
        @Field("login_key") login_key: String,
        @Field("photo_id") photo_id: String,
        @Field("action") action: String
    ): Call<NetResAction>

    /**
     * 사진 리스트 가져오기 (board/get_photo_list.php)
     */
    @FormUrlEncoded
    @POST("board/get_photo_list.php")
    fun getPictureList(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("service_key") service_key: String,
        @Field("login_key") login_key: String,
        @Field("cnt") cnt: String,
        @Field("sort_key") sort_key: String,
        @Field("nkey") nkey: Int?,
        @Field("skey") skey: String
    ): Call<NetResPictureList>

    /**
     * Sends the shared app fields plus ly_id and parses the reply as NetResLyrics. The path has no
     * leading slash, so it is appended to the base URL's path. It must match the server script
     * name character for character, because Retrofit does no lookup or correction.
     */
    @FormUrlEncoded
    @POST("get_lynics.php")
    fun getLyrics(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("ly_id") ly_id: String
    ): Call<NetResLyrics>

    /**
     * 이미지 상세 뷰 (board/get_photo_view.php)
     */
    @FormUrlEncoded
    @POST("board/get_photo_view.php")
    fun getPictureDetail(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("login_key") login_key: String,
        @Field("service_key") service_key: String,
        @Field("photo_id") photo_id: String,
        @Field("rand_cnt") rand_cnt: Int,
        @Field("sort_key") sort_key: String
    ): Call<NetResPictureDetail>

    /**
     * Files a report against a board entry, identified by board_type, board_id and board_seq
     * instead of the photo_id used by the photo endpoints. This is the only endpoint here that
     * sends an os field, and it sends it as an Int. Like any form field, the Int is encoded as its
     * decimal text, so 1 is sent as os=1. No service_key is sent, and the server's verdict comes
     * back in a NetResAction.
     */
    @FormUrlEncoded
    @POST("board/report_br.php")
    fun sendReport(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("os") os: Int,
        @Field("version") version: String,
        @Field("board_type") board_type: String,
        @Field("board_id") board_id: String,
        @Field("board_seq") board_seq: String,
        @Field("login_key") login_key: String
    ): Call<NetResAction>

    /**
     * 게시판 글쓰기 (board/write_community.php)
     */
    @FormUrlEncoded
    @POST("board/write_community.php")
    fun sendCommunity(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("service_key") service_key: String,
        @Field("login_key") login_key: String,
        @Field("contents") contents: String
    ): Call<NetResAction>

    /**
     * 게시판 글삭제 (board/del_community.php)
     */
    @FormUrlEncoded
    @POST("board/del_community.php")
    fun deleteCommunity(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("cmm_seq") cmm_seq: String,
        @Field("login_key") login_key: String
    ): Call<NetResAction>

    /**
     * Pages through community posts: cnt is the page size, passed as a String, and nkey is the
     * continuation key. In a form-encoded Retrofit request a null field value is left out of the
     * body, so passing nkey = null sends no nkey at all rather than an empty value. getPictureList
     * and getCommentList page the same way.
     */
    @FormUrlEncoded
    @POST("board/get_community_list.php")
    fun getCommunityList(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("service_key") service_key: String,
        @Field("login_key") login_key: String,
        @Field("cnt") cnt: String,
        @Field("nkey") nkey: Int?
    ): Call<NetResCommunityList>

    /**
     * 게시판 댓글리스트 (board/get_comment_list.php)
     */
    @FormUrlEncoded
    @POST("board/get_comment_list.php")
    fun getCommentList(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("photo_id") photo_id: String,
        @Field("cnt") cnt: String,
        @Field("nkey") nkey: Int?
    ): Call<NetResCommentList>

    /**
     * 게시판 댓글 쓰기 (board/write_comment.php)
     */
    @FormUrlEncoded
    @POST("board/write_comment.php")
    fun sendComment(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("login_key") login_key: String,
        @Field("photo_id") photo_id: String,
        @Field("contents") contents: String
    ): Call<NetResAction>

    /**
     * 게시판 댓글 삭제 (board/del_comment.php)
     */
    @FormUrlEncoded
    @POST("board/del_comment.php")
    fun deleteComment(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("comm_seq") comm_seq: String,
        @Field("login_key") login_key: String
    ): Call<NetResAction>

    /**
     * 로그인 관련 (일반 Post 전송, 사진은 없음) (board/user_login.php)
     */
    @FormUrlEncoded
    @POST("board/user_login.php")
    fun signIn(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("login_key") login_key: String,
        @Field("login_id") android_id: String,
        @Field("login_type") login_type: String,
        @Field("nickname") nickname: String,
        @Field("user_photo") user_photo: String
    ): Call<NetResLogin>

    /**
     * 로그인 관련 (사진업로드 포함 Post 전송)   (board/user_login.php)
     */
    @Multipart
    @POST("board/user_login.php")
    fun signIn(
        @Part("app_key") app_key: RequestBody,
        @Part("user_key") user_key: RequestBody,
        @Part("version") version: RequestBody,
        @Part("login_key") login_key: RequestBody,
        @Part("login_id") android_id: RequestBody,
        @Part("login_type") type: RequestBody,
        @Part("nickname") nickname: RequestBody,
        @Part("profile_type") profile_type: RequestBody?,
        @Part parts: MultipartBody.Part?
    ): Call<NetResLogin>

    /**
     * Reads the logged-in user's profile from get_user_login.php, not the user_login.php script
     * that the signIn overloads post to. The reply uses the same NetResLogin type as signIn, so
     * one parser serves both. login_type is an Int here but a String or RequestBody in signIn. On
     * the wire all three forms are plain text, so a caller that passes 1 here and "1" to signIn
     * sends the same value.
     */
    @FormUrlEncoded
    @POST("board/get_user_login.php")
    fun getUserInfo(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("login_key") login_key: String,
        @Field("login_type") login_type: Int
    ): Call<NetResLogin>


    /**
     * 로그아웃 (board/user_logout.php)
     */
    @FormUrlEncoded
    @POST("board/user_logout.php")
    fun logOut(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("login_key") login_key: String
    ): Call<NetResLogin>

    /**
     * 앱 실행 정보 전송 (app_run.php)
     */
    @FormUrlEncoded
    @POST("app_run.php")
    fun appRun(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String,
        @Field("user_id") user_id: String,
        @Field("mac") mac: String?,
        @Field("phone_no") phone_no: String?,
        @Field("lang") lang: String,
        @Field("country") country: String,
        @Field("os_ver") os_ver: String,
        @Field("model") model: String,
        @Field("gaid") gaid: String?
    ): Call<LoginVo>

    /**
     * Sends only the three shared fields and expects a ResCodeVo, which is the response type that
     * JobHbService's callback reads res_code from. As with the other form methods, an empty
     * app_key or user_key is still sent as an empty field, not left out.
     */
    @FormUrlEncoded
    @POST("heartbeat.php")
    fun sendHeartBeat(
        @Field("app_key") app_key: String,
        @Field("user_key") user_key: String,
        @Field("version") version: String
    ): Call<ResCodeVo>
}
