/*
 * The fields keep their initial values until basicDefault runs, and each call overwrites the
 * fields it sets. mac, phone_no and updateKey are never assigned there, so they keep null or an
 * empty string.
 */
package com.telnoren.ktube.model.netVo

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.telnoren.ktube.common.ComApp
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.preference.AdPreference
import com.telnoren.ktube.preference.AppPreference
import java.util.Locale

/**
 * The common request fields. basicDefault refreshes them from the preferences and the device
 * before each request.
 */
class RetrofitVo {
    var app_key: String = ""
    var user_key: String = ""
    var version: String = ""
    var user_id: String = ""
    var mac: String? = null
    var phone_no: String? = null
    var lang: String = ""
    var country: String = ""
    var os_ver: String = ""
    var model: String = ""
    var gaid: String? = null
    var login_key: String = ""
    var photo_service_key: String = ""
    var updateKey: String = ""

    fun basicDefault(context: Context) {
        app_key = ComEncrypt.encodeText("YOUR_APP_KEY")
        // When no user key is stored, an empty string is encoded in its place, so user_key is
        // never left null.
        user_key = ComEncrypt.encodeText(AppPreference.readUserKey(context) ?: "")
        version = ComApp.getAppVersionNo(context).toString()
        // The device's own id (ANDROID_ID)
        user_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // The locale is read once, so language and country always come from the same default
        // locale, e.g. "ko" and "KR".
        val locale = Locale.getDefault()
        lang = locale.language
        country = locale.country
        // The API level is sent as text, e.g. 33 becomes "33".
        os_ver = Build.VERSION.SDK_INT.toString()
        model = Build.MODEL ?: ""
        // Passed on as stored, without encodeText, and left null when no id has been written yet.
        gaid = AdPreference.readEncGoogleAid(context)
        login_key = AppPreference.readLoginKey(context) ?: ""
        photo_service_key = AppPreference.readPhotoServiceKey(context) ?: ""
    }
}
