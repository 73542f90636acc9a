/*
 * Every report first checks the stored flag. The video key and live type are then handed to
 * RetrofitClient.sendHit as strings. A single shared callback only logs the HTTP code or the
 * failure message, and a lost report is not retried here.
 */
package com.telnoren.ktube.service

import android.content.Context
import android.util.Log
import com.google.gson.JsonObject
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Play-hit reports (app_hit.php). Sent only while the server's hit_send flag (LoginVo.hit_send,
 * stored as AppPreference HitSend) is on.
 */
object AppService {
    private const val TAG = "AppService"

    /**
     * This one object is reused for every call, so it holds no per-request state.
     */
    private val hitCallback = object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            Log.d(TAG, "sendHit : " + response.code())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Log.d(TAG, "sendHit failed : " + t.message)
        }
    }

    fun sendLiveHit(context: Context, videoKey: Int, liveType: Int) {
        if (!AppPreference.readHitSend(context)) return
        RetrofitClient.sendHit(context, videoKey.toString(), liveType.toString(), hitCallback)
    }
}
