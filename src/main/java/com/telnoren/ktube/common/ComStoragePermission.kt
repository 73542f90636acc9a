package com.telnoren.ktube.common

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object ComStoragePermission {
	// 사용자 권한 동의 처리에 필요한 요청변수
	const val PERMISSION_REQUEST_OK = 87

	// static 권한 목록 선언
	private val storagePermissionArr =
		arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

	enum class EnumPermission {
		STORAGE_PERMISSION
	}

	/**
	 * 획득해야하는 권한 정보들이 들어있는 배열을 정의된 권한 enum 값에 따라 반환함.
	 */
	private fun getPermissionsType(permission: EnumPermission): Array<String> {
		return when (permission) {
			EnumPermission.STORAGE_PERMISSION -> storagePermissionArr
		}
	}

	fun getPermissionState(activity: Activity, enumPermission: EnumPermission): Boolean {
		val permissions = ComStoragePermission.getPermissionsType(enumPermission)
		//권한의 총 개수.
		val length = permissions.size
		var grantedCount = 0 //부여받은 권한의 개수를 카운팅함.

		//비교하면서 확인
		for (i in permissions.indices) {
			val state = ContextCompat.checkSelfPermission(activity, permissions[i])
			//PackageManager.PERMISSION_DENIED == -1
			//PackageManager.PERMISSION_GRANTED == 0
			if (state == PackageManager.PERMISSION_GRANTED) {
				// The result is true only when every permission is granted.
				grantedCount++
			}
		}

		//권한을 전부 받았다
		if (grantedCount == length) {
			return true
		}
		//권한이 거부되었다
		else {
			// If any permission is missing, this asks for all of them again, and the result
			// arrives in onRequestPermissionResult with code 87.
			ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_OK)

			return false
		}
	}

	fun onRequestPermissionResult(
		requestCode: Int, permissions: Array<String>, grantResults: IntArray,
		enumPermission: EnumPermission
	): Boolean {
		val myPermissions = ComStoragePermission.getPermissionsType(enumPermission)
		if (requestCode == ComStoragePermission.PERMISSION_REQUEST_OK) {
			var count = 0 //다이얼로그 통해서 얼마나 권한을 받았는지

			//사용자가 수락한 권한들을 체크.
			for (i in permissions.indices) {
				val str = permissions[i]
				//원하는 권한을 받았는지 탐색.
				for (requestPermission in myPermissions) {
					if (str == requestPermission) {
						count++
						break
					}
				}
			}
			//사용자가 수락한 권한의 수와 내가 원하는 권한의 수가 같다.
			if (count == myPermissions.size) {
				var grantedCount = 0

				//부여 여부 확인
				for (i in grantResults.indices) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						grantedCount++
					}
				}

				//권한을 모두 승낙받았다!
				if (grantedCount == permissions.size) {
					return true
				}
			}
		}
		return false
	}
}
