package com.telnoren.ktube.preference

import android.content.Context

/**
 * Ad settings that the server hands out at start-up, in the "ADS" SharedPreferences file.
 */
object AdPreference {

    private fun pref(context: Context) = context.getSharedPreferences("ADS", Context.MODE_PRIVATE)

    fun readRunMode(context: Context): Int {
        return pref(context).getInt("RunMode", 0)
    }

    fun readDenyUnityPermissionCount(context: Context): Int {
        return pref(context).getInt("DenyUnityPermissionCount", 0)
    }

    fun readAdRunTime(context: Context): Int {
        return pref(context).getInt("AdRunTime", 0)
    }

    fun writeRunMode(context: Context, value: Int) {
        pref(context).edit().putInt("RunMode", value).apply()
    }

    fun writeDenyUnityPermissionCount(context: Context, value: Int) {
        pref(context).edit().putInt("DenyUnityPermissionCount", value).apply()
    }

    fun writeAdRunTime(context: Context, value: Int) {
        pref(context).edit().putInt("AdRunTime", value).apply()
    }

    fun writeAdType(context: Context, value: Int) {
        pref(context).edit().putInt("AdType", value).apply()
    }

    fun writePopupAdInterval(context: Context, value: Int) {
        pref(context).edit().putInt("PopupAdInterval", value).apply()
    }

    fun readFirstExecute(context: Context): Boolean {
        return pref(context).getBoolean("FirstExecute", false)
    }

    fun writeFirstExecute(context: Context, value: Boolean) {
        pref(context).edit().putBoolean("FirstExecute", value).apply()
    }

    /**
     * Null until an id was stored, so callers can fall back to another key.
     */
    fun readEncGoogleAid(context: Context): String? {
        return pref(context).getString("EncGoogleAid", null)
    }

    fun writeEncGoogleAid(context: Context, value: String) {
        pref(context).edit().putString("EncGoogleAid", value).apply()
    }

    fun readLastPopupTime(context: Context): Long {
        return pref(context).getLong("LastPopupTime", 0L)
    }

    fun writeLastPopupTime(context: Context, value: Long) {
        pref(context).edit().putLong("LastPopupTime", value).apply()
    }

    fun writeStartPopupAdType(context: Context, value: String) {
        pref(context).edit().putString("StartPopupAdType", value).apply()
    }

    fun writeAdmobAppId(context: Context, value: String) {
        pref(context).edit().putString("AdmobAppId", value).apply()
    }

    fun writeAdmobBanner1(context: Context, value: String) {
        pref(context).edit().putString("AdmobBanner1", value).apply()
    }

    fun writeAdmobBanner2(context: Context, value: String) {
        pref(context).edit().putString("AdmobBanner2", value).apply()
    }

    fun writeAdmobPopup1(context: Context, value: String) {
        pref(context).edit().putString("AdmobPopup1", value).apply()
    }

    fun writeAdmobPopup2(context: Context, value: String) {
        pref(context).edit().putString("AdmobPopup2", value).apply()
    }

    fun writeAdmobPopup3(context: Context, value: String) {
        pref(context).edit().putString("AdmobPopup3", value).apply()
    }

    fun writeAdmobNative1(context: Context, value: String) {
        pref(context).edit().putString("AdmobNative1", value).apply()
    }

    fun writeAdmobNative2(context: Context, value: String) {
        pref(context).edit().putString("AdmobNative2", value).apply()
    }

    fun writeAdmobNative3(context: Context, value: String) {
        pref(context).edit().putString("AdmobNative3", value).apply()
    }

    fun writeBannerGroupKey1(context: Context, value: String) {
        pref(context).edit().putString("BannerGroupKey1", value).apply()
    }

    fun writePopupGroupKey1(context: Context, value: String) {
        pref(context).edit().putString("PopupGroupKey1", value).apply()
    }

    fun writeAppnextPopup1(context: Context, value: String) {
        pref(context).edit().putString("AppnextPopup1", value).apply()
    }

    fun writeAppnextPopup2(context: Context, value: String) {
        pref(context).edit().putString("AppnextPopup2", value).apply()
    }
}
