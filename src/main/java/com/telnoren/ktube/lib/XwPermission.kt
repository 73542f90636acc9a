/*
 * Maps each EnumPermission to an array of Android permissions, which it can check, request and
 * evaluate. getPermissionState only checks. getPermissionStateAndRequest also asks for the whole
 * group with request code PERMISSION_REQUEST_OK when any permission in it is missing. The
 * activity's result callback should then pass its arguments and the same enum value to
 * onRequestPermissionsResult to learn whether the group was granted.
 */
package com.telnoren.ktube.lib

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object XwPermission {
    val readExternalStoragePermission = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val writeExternalStoragePermission = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val readImagePermission = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES
    )

    val locationPermission = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )


    const val PERMISSION_REQUEST_OK = 87
    enum class EnumPermission {
        READ_EXTERNAL_STORAGE_PERMISSION,
        WRITE_EXTERNAL_STORAGE_PERMISSION,
        READ_MEDIA_IMAGE_PERMISSION,
    }

    private fun getPermissionsType(permission: EnumPermission): Array<String> {
        return when (permission) {
            EnumPermission.READ_EXTERNAL_STORAGE_PERMISSION -> readExternalStoragePermission
            EnumPermission.WRITE_EXTERNAL_STORAGE_PERMISSION -> writeExternalStoragePermission
            EnumPermission.READ_MEDIA_IMAGE_PERMISSION -> readImagePermission
        }
    }

    /**
     * Returns true only when the number of granted permissions equals the group size, so one
     * missing permission gives false.
     */
    fun getPermissionState(activity: Activity, enumPermission: EnumPermission): Boolean {
        var successCount = 0
        val permissions: Array<String> = getPermissionsType(enumPermission)
        val totalCount = permissions.size
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                successCount++
            }
        }

        if (successCount == totalCount) {
            return true
        }
        return false
    }

    fun getPermissionStateAndRequest(activity: Activity, enumPermission: EnumPermission): Boolean {
        var successCount = 0
        val permissions: Array<String> = getPermissionsType(enumPermission)
        val totalCount = permissions.size
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                successCount++
            }
        }

        if (successCount == totalCount) {
            return true
        }

        // The whole group is requested, including permissions already granted. The answer arrives
        // later in the activity's result callback, so false here means pending or denied.
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_OK)
        return false
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray, enumPermission: EnumPermission): Boolean {
        val permissionsType: Array<String> = getPermissionsType(enumPermission)
        if (requestCode == PERMISSION_REQUEST_OK) {
            var permissionMatchCount = 0

            // Counts the returned permissions that belong to the group. For the
            // READ_EXTERNAL_STORAGE group, a result of [READ_EXTERNAL_STORAGE] gives 1, which
            // matches the group size. An empty result from a cancelled request gives 0 and returns
            // false.
            for (permission in permissions) {
                for (targetPermission in permissionsType) {
                    if (permission == targetPermission) {
                        permissionMatchCount++
                        break
                    }
                }
            }

            if (permissionMatchCount != permissionsType.size) {
                return false
            }

            var grantedCount = 0
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) grantedCount++
            }

            // Granted results are compared with the number of returned permissions, so any denial
            // among them returns false.
            if (grantedCount == permissions.size) {
                return true
            }
        }

        return false
    }
}
