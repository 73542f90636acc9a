/*
 * Reads the app's version code and name from the package manager. If the lookup throws
 * NameNotFoundException, the result is 0 or an empty string.
 */
package com.telnoren.ktube.common

import android.content.Context
import android.content.pm.PackageManager

/**
 * The app's own version, read from its package info (the manifest's versionCode/versionName).
 */
object ComApp {
    fun getAppVersionNo(context: Context): Int {
        return try {
            // Suppresses the deprecation warning for the int versionCode field.
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
