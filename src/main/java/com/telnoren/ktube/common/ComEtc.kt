/*
 * Stateless Android helpers that format dates between GMT and the device zone, check nickname
 * characters, check the network and installed packages, and launch share, market and browser
 * intents. Some of them also show toasts or dialogs. The object holds no fields, so each method
 * works only from its arguments and the Context it is given. A few build on one another:
 * checkNetwork combines isWifiConnected and isNetworkConnected, and checkYoutube relies on
 * isPackageInstalled.
 */
package com.telnoren.ktube.common

import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.util.TypedValue
import android.widget.Toast
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.telnoren.ktube.R
import com.telnoren.ktube.dao.DaoPlayInfo
import com.telnoren.ktube.global.AppConfig
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.service.AppService
import com.telnoren.ktube.view.activity.ChatActivity
import com.telnoren.ktube.view.activity.SplashActivity
import com.telnoren.ktube.view.activity.TubePlayActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.regex.Pattern

object ComEtc {
	/**
	 * AppService takes the video key before the live type, which is the reverse of this method's
	 * parameter order. The send time is then stored against the same key.
	 */
	fun sendLiveHit(context: Context, liveType: Int, videoKey: Int) {
		AppService.sendLiveHit(context, videoKey, liveType)
		DaoPlayInfo.setSendTime(context, videoKey, ComTime.getCurrentTime())
	}

	/**
	 * convert local string to gmt string
	 * - convert current date
	 */
	@Throws(ParseException::class)
	fun getGMTDate(): String {
		val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
		format.timeZone = TimeZone.getTimeZone("GMT")
		// The formatter formats, parses and formats again in one zone, so the result is the same
		// GMT text a single format call gives. Milliseconds are dropped, so an instant at
		// 12:00:00.750 GMT prints as 12:00:00.
		return format.format(format.parse(format.format(Date())))
	}

	fun convertGMTDateToLocal(strDate: String?): String {
		// Null or empty input returns "". Any other text that does not match the pattern makes
		// parse throw ParseException, and this method does not catch it.
		if (strDate == null || strDate.isEmpty()) return ""
		// The input is parsed as GMT, and the date is printed in the device default zone.
		var parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
		parser.timeZone = TimeZone.getTimeZone("GMT")
		val mDate: Date? = parser.parse(strDate)
		val mills = mDate?.time ?: return ""
		// Only the calendar date in the device zone is kept. For example, 23:30 GMT printed in a
		// zone two hours east of GMT shows the following day.
		parser = SimpleDateFormat("MM.dd.yyyy", Locale.getDefault())
		return parser.format(Date(mills))
	}

	fun convertMillsToDateLocal(mills: Long?): String {
		if (mills == null) return ""
		// Uses the device's default zone and locale, unlike convertMillsToDateGMT, which fixes GMT
		// and an English locale.
		val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
		return parser.format(Date(mills))
	}

	fun convertMillsToDateGMT(mills: Long?): String {
		if (mills == null) return ""
		val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
		parser.timeZone = TimeZone.getTimeZone("GMT")
		return parser.format(Date(mills))
	}

	fun isValidNickname(strNickname: String): Boolean {
		// Because of the "*" quantifier, the empty string also counts as valid. Only ASCII letters
		// and digits are accepted.
		return Pattern.matches("^[0-9a-zA-Z]*$", strNickname)
	}
	fun isValidNicknameVerKorea(strNickname: String): Boolean {
		// Accepts ASCII letters and digits plus the listed Hangul code point ranges. The empty
		// string also matches.
		return Pattern.matches("^[\u3131-\u314e\uac00-\ud787\u3131-\u314e\u314f-\u31630-9a-zA-Z]*$", strNickname)
	}
	fun isValidNicknameVerJapn(strNickname: String): Boolean {
		// Accepts ASCII letters and digits, the listed kana and ideograph ranges, and a few single
		// marks. The empty string also matches.
		return Pattern.matches("^[a-zA-Z0-9\u3041-\u3094\u30a1-\u30f4\u30fc\u3005\u3006\u3024\u4e00-\u9fa5]*$", strNickname)
	}
	fun getBitmap(strUrl: String): Bitmap? {
		var bmp: Bitmap? = null
		var conn: HttpURLConnection? = null
		try {
			val url = URL(strUrl)
			// A URL that is not HTTP(S) fails this cast. Like any other exception in the block, it
			// is caught below and the method returns null.
			conn = url.openConnection() as HttpURLConnection

			conn.doInput = true
			conn.connect()

			val inputStream = conn.inputStream
			// decodeStream yields null when the bytes are not a decodable image, so callers must
			// handle null both here and on a network failure.
			bmp = BitmapFactory.decodeStream(inputStream)
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			// Runs on success and on failure, so the connection is always disconnected.
			if (conn != null) conn.disconnect()
		}
		return bmp
	}

	fun getRandomString(strLength: Int): String {
		// The alphabet has 36 characters: digits and lowercase letters. A length of 0 gives "".
		val rndChars = "0123456789qwertyuiopasdfghjklzxcvbnm"
		val buffer = StringBuilder(strLength)
		val r = Random()
		for (i in 0 until strLength) {
			val index = r.nextInt(rndChars.length)
			buffer.append(rndChars[index])
		}
		return buffer.toString()
	}

	fun setWallpaper(context: Context, bitmap: Bitmap): Boolean {
		val wallMgr = WallpaperManager.getInstance(context)
		try {
			// Any failure here, such as a missing permission, is reported as false instead of
			// being thrown.
			wallMgr.setBitmap(bitmap)
		} catch (e: Exception) {
			return false
		}
		return true
	}

	fun openSharePicture(context: Context, strWkey: String): Boolean {
		try {
			// The token text joins a fixed prefix, the key and the package name with "@" before
			// ComEncrypt encodes it. Spaces are then removed, and the result is URI-encoded for
			// the query string.
			val encData = ComEncrypt.encodeText("DAB01@$strWkey@${context.packageName}").replace(" ", "")
			val urlPath = Uri.encode(encData)
			// If the encoding comes out empty, the share is abandoned before any intent is built.
			if (urlPath.isEmpty()) return false
			val mStr = AppConfig.URL_HOME + "link.php?token=" + urlPath
			val shareIntent = Intent(Intent.ACTION_SEND)
			shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
			shareIntent.type = "text/plain"
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.app_title))
			shareIntent.putExtra(Intent.EXTRA_TITLE, context.resources.getString(R.string.app_title))
			shareIntent.putExtra(Intent.EXTRA_TEXT, mStr)
			// Failures such as having no activity able to handle the chooser are caught and
			// reported as false.
			context.startActivity(Intent.createChooser(shareIntent, context.resources.getString(R.string.share_chooser)))
		} catch (e: Exception) {
			return false
		}
		return true
	}

	fun openShareYoutubeLink(context: Context, strUrl: String) {
		// strUrl is used as the video id in the v parameter, not as a full URL.
		val mStr = "https://www.youtube.com/watch?v=$strUrl"
		val shareIntent = Intent(Intent.ACTION_SEND)
		shareIntent.type = "text/plain"
		shareIntent.putExtra(Intent.EXTRA_TEXT, mStr)
		val tubeIntent = Intent.createChooser(shareIntent, "Share")
		tubeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
		// Unlike openSharePicture, nothing here catches exceptions, so a failed startActivity
		// reaches the caller.
		context.startActivity(tubeIntent)
	}

	fun getRequestParam(strParam: String): RequestBody {
		return RequestBody.create("text/plain".toMediaTypeOrNull(), strParam)
	}

	fun scanFile(context: Context, strFilePath: String) {
		// With null MIME types and a null callback, the scan is requested without reporting back
		// when it completes.
		MediaScannerConnection.scanFile(context, arrayOf(strFilePath), null, null)
	}

	fun showAlertDialog(context: Context, strTitle: String?, strMessage: String) {
		val builder = AlertDialog.Builder(context)
		// A null or empty title is skipped, while the message is always set. show() builds and
		// displays the dialog in one call.
		if (strTitle != null && strTitle.length > 0) builder.setTitle(strTitle)
		builder.setMessage(strMessage)
		builder.show()
	}

	fun isNetworkConnected(context: Context): Boolean {
		return try {
			val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val netWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
			val netCellular = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
			// Connection is judged per transport type. Being online on either Wi-Fi or mobile
			// counts, and a missing NetworkInfo counts as disconnected.
			netWifi?.isConnected == true || netCellular?.isConnected == true
		} catch (e: Exception) {
			false
		}

	}

	fun isWifiConnected(context: Context): Boolean {
		return try {
			val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val netWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
			netWifi?.isConnected == true
		} catch (e: Exception) {
			false
		}

	}

	fun checkNetwork(context: Context): Boolean {
		val isLTEPlay = AppPreference.readUseLTEPlay(context)
		// Wi-Fi returns true without a message. Mobile only returns true if the LTE preference is
		// on; otherwise it shows a "no Wi-Fi" toast and returns false. No network shows a toast
		// and returns false.
		if (isWifiConnected(context)) {
			return true
		} else if (isNetworkConnected(context)) {
			if (!isLTEPlay) {
				Toast.makeText(context, R.string.no_connected_wifi, Toast.LENGTH_LONG).show()
			} else {
				return true
			}
		} else {
			Toast.makeText(context, R.string.no_connected_network, Toast.LENGTH_LONG).show()
		}
		return false
	}

	fun parseViewerCount(strCount: String): String {
		// Text that is not a number is returned unchanged, for example "N/A".
		val intCount = strCount.toIntOrNull() ?: return strCount
		return if (intCount < 1000) {
			intCount.toString()
		} else {
			val temp = intCount / 1000
			// One decimal is truncated, not rounded. For example, 12345 gives temp 12, 12345 %
			// 12000 = 345, and 345 / 100 = 3, so the result is "12.3k". 1050 gives "1.0k", and
			// 2,500,000 gives "2500.0k".
			temp.toString() + "." + intCount % (1000 * temp) / 100 + "k"
		}
	}

	fun isPackageInstalled(context: Context, strPackage: String): Boolean {
		val pm = context.packageManager
		return try {
			// When the package is not installed, getPackageInfo throws NameNotFoundException,
			// which is caught here and returned as false.
			pm.getPackageInfo(strPackage, 0) != null
		} catch (e: Exception) {
			false
		}
	}

	fun checkYoutube(context: Context): Boolean {
		val packageName = "com.google.android.youtube"
		// When YouTube is missing, this returns false as soon as the non-cancelable dialog is
		// shown, without waiting for the user's choice.
		if (isPackageInstalled(context, packageName)) {
			return true
		} else {
			val builder = AlertDialog.Builder(context)
			builder.setMessage(R.string.youtube_install)
			builder.setTitle(context.resources.getString(R.string.youtube_download_title))
			builder.setCancelable(false)
			builder.setPositiveButton(context.resources.getString(R.string.button_install)) { dialog, _ ->
				dialog.dismiss()
				ComDrawer.openMarketUrl(context, "market://details?id=com.google.android.youtube")
			}
			builder.setNegativeButton(context.resources.getString(R.string.button_cancel)) { dialog, _ -> dialog.dismiss() }
			builder.create().show()
			return false
		}
	}

	fun dpToPx(context: Context, dp: Int): Int {
		val r = context.resources
		// toInt() truncates the result. For example, 3 dp at density 1.5 is 4.5 px, which becomes
		// 4.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics).toInt()
	}

	/**
	 * parse string to int
	 */
	fun parseAdTypeString(strType: String): Int {
		// Matching ignores case, so "am" gives 2. "NO" and any unknown code, such as "XYZ", both
		// give 1.
		return if (strType.equals("AM", ignoreCase = true)) {
			2
		} else if (strType.equals("ST", ignoreCase = true)) {
			3
		} else if (strType.equals("IN", ignoreCase = true)) {
			4
		} else if (strType.equals("UT", ignoreCase = true)) {
			5
		} else if (strType.equals("MX", ignoreCase = true)) {
			99
		} else if (strType.equals("AN", ignoreCase = true)) {
			6
		} else
			if (strType.equals("NO", ignoreCase = true)) {
			1
		} else {
			1
		}
	}

	fun initApp(context: Context) {
		ComFile.makeIconDir(context)
		ComFile.makeTempDir(context)
		ComFile.makeGalleryDir(context)
		// The directories are created first, then the app subscribes to a fixed messaging topic.
		FirebaseMessaging.getInstance().subscribeToTopic("DAB01")
		FirebaseInstanceId.getInstance().token
	}

	fun isEmpty(`object`: Any?): Boolean {
		// A String counts as empty when every char is ≤ ' ', so "" and " \n" are both empty. Maps,
		// Lists and Arrays are checked by size. Any other type, including a Set, is never empty.
		when (`object`) {
			null -> return true
			is String -> return `object`.all { it <= ' ' }
			is Map<*, *> -> return `object`.isEmpty()
			is List<*> -> return `object`.isEmpty()
			is Array<*> -> return `object`.isEmpty()
			else -> return false
		}
	}

	fun isCheckResourceId(context: Context, resourceId: Int): Boolean {
		try {
			val resourceName = context.resources.getResourceName(resourceId)
			// An unknown id makes getResourceName throw, and that is reported as false.
			return resourceName != null
		} catch (e: Exception) {
			return false
		}

	}

	fun isPendingCheck(intent: Intent): Int {
		// The tube extra is checked first. If it is present, the chat extra is never examined,
		// even when the tube value does not match. Results are 2 for tube, 3 for chat and 1
		// otherwise.
		if (intent.hasExtra(SplashActivity.PENDING_TUBE_EXTRA)) {
			val strExtra = intent.getStringExtra(SplashActivity.PENDING_TUBE_EXTRA)
			if (strExtra == TubePlayActivity.TAG) {
				return 2
			}
		} else if (intent.hasExtra(SplashActivity.PENDING_CHAT_EXTRA)) {
			val strExtra = intent.getStringExtra(SplashActivity.PENDING_CHAT_EXTRA)
			if (strExtra == ChatActivity.TAG) {
				return 3
			}
		}
		return 1
	}

	fun openUrl(context: Context, strUrl: String): Boolean {
		try {
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse(strUrl))
			// NEW_TASK lets this start an activity from a Context that is not an Activity. If no
			// app handles the URL, the method returns false.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			context.startActivity(intent)
		} catch (e: Exception) {
			return false
		}

		return true
	}
}
