/*
 * Each setting gets a thin wrapper around one fixed key, and the readers supply a default (0,
 * false or 0L) for keys that were never written. Many keys, among them AdType, PopupAdInterval,
 * StartPopupAdType and the Admob, group-key and Appnext ids, have only a writer in this object.
 * Every string setting is stored as given, with no check on its content.
 */
package com.telnoren.ktube.preference

import android.content.Context

/**
 * Ad settings that the server hands out at start-up, in the "ADS" SharedPreferences file, read and
 * written through AppPreference's generic helpers.
 */
object AdPreference {

    /**
     * Reads 0 until writeRunMode has stored a value.
     */
    fun readRunMode(context: Context): Int {
        return AppPreference.readIntValue(context, "ADS", "RunMode", 0)
    }

    fun readDenyUnityPermissionCount(context: Context): Int {
        return AppPreference.readIntValue(context, "ADS", "DenyUnityPermissionCount", 0)
    }

    fun readAdRunTime(context: Context): Int {
        return AppPreference.readIntValue(context, "ADS", "AdRunTime", 0)
    }

    fun writeRunMode(context: Context, value: Int) {
        AppPreference.writeIntValue(context, "ADS", "RunMode", value)
    }

    /**
     * Replaces the stored count with the value given; nothing in this object adds to it, so a
     * caller that counts must read, add and write back.
     */
    fun writeDenyUnityPermissionCount(context: Context, value: Int) {
        AppPreference.writeIntValue(context, "ADS", "DenyUnityPermissionCount", value)
    }

    fun writeAdRunTime(context: Context, value: Int) {
        AppPreference.writeIntValue(context, "ADS", "AdRunTime", value)
    }

    fun writeAdType(context: Context, value: Int) {
        AppPreference.writeIntValue(context, "ADS", "AdType", value)
    }

    /**
     * ArtistPlayListActivity's popup check takes its interval from AdsMobile.spInterval, not from
     * this key.
     */
    fun writePopupAdInterval(context: Context, value: Int) {
        AppPreference.writeIntValue(context, "ADS", "PopupAdInterval", value)
    }

    /**
     * Reads false until writeFirstExecute has stored a value, so a fresh install reads false.
     */
    fun readFirstExecute(context: Context): Boolean {
        return AppPreference.readBooleanValue(context, "ADS", "FirstExecute", false)
    }

    fun writeFirstExecute(context: Context, value: Boolean) {
        AppPreference.writeBooleanValue(context, "ADS", "FirstExecute", value)
    }

    /**
     * Null until an id was stored, so callers can fall back to another key (read directly, as
     * AppPreference.readStringValue takes no null default).
     */
    fun readEncGoogleAid(context: Context): String? {
        // Reads the same "ADS" file and "EncGoogleAid" key that writeEncGoogleAid writes.
        return context.getSharedPreferences("ADS", Context.MODE_PRIVATE).getString("EncGoogleAid", null)
    }

    fun writeEncGoogleAid(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "EncGoogleAid", value)
    }

    /**
     * Reads 0L until a popup time is stored. ArtistPlayListActivity passes this value to
     * ComTime.isExpired together with the interval, and writes the current time after an
     * interstitial closes or its Cauly callback fires.
     */
    fun readLastPopupTime(context: Context): Long {
        return AppPreference.readLongValue(context, "ADS", "LastPopupTime", 0L)
    }

    fun writeLastPopupTime(context: Context, value: Long) {
        AppPreference.writeLongValue(context, "ADS", "LastPopupTime", value)
    }

    /**
     * This type is kept as a String, while AdType is kept as an Int under a separate key.
     */
    fun writeStartPopupAdType(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "StartPopupAdType", value)
    }

    fun writeAdmobAppId(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AdmobAppId", value)
    }

    fun writeAdmobBanner1(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AdmobBanner1", value)
    }

    fun writeAdmobBanner2(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AdmobBanner2", value)
    }

    fun writeAdmobPopup1(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AdmobPopup1", value)
    }

    fun writeAdmobPopup2(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AdmobPopup2", value)
    }

    fun writeAdmobPopup3(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AdmobPopup3", value)
    }

    fun writeAdmobNative1(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AdmobNative1", value)
    }

    fun writeAdmobNative2(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AdmobNative2", value)
    }

    fun writeAdmobNative3(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AdmobNative3", value)
    }

    fun writeBannerGroupKey1(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "BannerGroupKey1", value)
    }

    fun writePopupGroupKey1(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "PopupGroupKey1", value)
    }

    fun writeAppnextPopup1(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AppnextPopup1", value)
    }

    fun writeAppnextPopup2(context: Context, value: String) {
        AppPreference.writeStringValue(context, "ADS", "AppnextPopup2", value)
    }
}
