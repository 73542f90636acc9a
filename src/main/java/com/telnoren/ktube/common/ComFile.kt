/*
 * Provides file, folder and bitmap helpers for app-private storage, downloads and the device
 * gallery. Most helpers build paths under context.filesDir in the Gallery, Temp and Icon
 * subfolders, and the make*Dir methods create those folders. Network helpers open an
 * HttpURLConnection and either decode the body into a Bitmap or stream it to a local file.
 * downloadPicture chains these together: it fetches a Bitmap over HTTP, saves it as a JPEG to a
 * public folder or MediaStore, requests a media scan and reports to the listener on the main
 * thread. The bitmap resize helpers recycle their input, so callers must stop using the original
 * Bitmap afterwards.
 */
package com.telnoren.ktube.common

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import com.telnoren.ktube.R
import com.telnoren.ktube.listener.OnDownloadListener

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ComFile {

    /**
     * Deletes only the direct children of the directory. Subfolders are deleted only if they are
     * already empty, because File.delete removes only files and empty folders. A path that is not
     * a directory, or a listing that returns null, leaves everything untouched.
     */
    fun deleteChildFileFromDir(strDirPath: String) {
        val rootFile : File = File(strDirPath)
        if( rootFile.isDirectory ) {
            val childFiles : Array<out File>? = rootFile.listFiles()
            if( childFiles == null ) return
            childFiles?.forEach {
                it.delete()
            }
        }
    }

    /**
     * Any failure is swallowed, so callers cannot tell whether the file was removed.
     */
    fun deleteFile(strPath : String) {
        try {
            val file = File(strPath)
            if (file.exists()) {
                file.delete()
            }
        } catch (ex : Exception) {
        }
    }

    /**
     * Runs on an IO coroutine and always ends by calling the listener on the main thread with the
     * success flag and a message. The caller's Context is held only weakly during the download, so
     * a finished Activity is not kept alive.
     */
    fun downloadPicture(context: Context, strHttpPhotoUrl : String, listener : OnDownloadListener?) {
        val weakCon = WeakReference(context)

        CoroutineScope(Dispatchers.IO).launch {
            var strMessage : String = ""
            var ret : Boolean = true
            var localFile : File? = null
            var localImageUri : Uri? = null
            var localImageFolder: String = ""

            // 안드로이드 10(버전 29) 미만에서는 앱 폴더에 직접 저장한다.
            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ) {
                withContext(Dispatchers.Main) {
                    localImageFolder = makeMyAppFolder(context = context)

                    if (localImageFolder.count() == 0) {
                        ret = false
                        strMessage = "앱 폴더 경로를 얻어 올 수 없습니다."
                    }
                }
            }

            if (ret == true) {
                // This shadows the parameter with the weakly held Context, so saving proceeds only
                // if the caller still exists.
                val context = weakCon.get()
                if (context == null) {
                    ret = false
                    strMessage = "다운로드 중 레퍼런스를 잃었습니다."
                } else {
                    val pic = ComFile.getBitmapFromHttp(strHttpPhotoUrl)
                    if(pic == null) {
                        ret = false
                        strMessage = "해당 경로 사진의 비트맵 전환을 실패했습니다."
                    }
                    if( pic != null ) {
                        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ) {
                            // The file name is the current time plus ".jpg", for example a value
                            // of 1700000000000 gives "1700000000000.jpg".
                            localFile = File(localImageFolder, ComTime.getCurrentTime().toString() + ".jpg")
                            if (saveBitmapToFileCache(pic, localFile.path) == false) {
                                ret = false
                                strMessage = "비트맵 리사이징을 실패했습니다."
                            }
                            else {
                                ret = true
                                strMessage = ""
                            }
                        }
                        // 안드로이드 10(버전 29)부터는 mediastore 만 써서 저장한다.
                        else {
                            try {
                                val resolver = context.contentResolver
                                // Inserts a MediaStore row under Pictures and opens an output
                                // stream for it; the run block yields that stream, or null if the
                                // resolver returned no Uri.
                                val stream = resolver?.run {
                                    val contentValue = ContentValues()
                                    contentValue.put(MediaStore.MediaColumns.DISPLAY_NAME, ComTime.getCurrentTime().toString() + ".jpg")
                                    contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                                    contentValue.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                                    // insert can return null. Then no stream is opened, nothing
                                    // is written and ret turns false below.
                                    localImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValue)
                                    localImageUri?.let {
                                        resolver.openOutputStream(it)
                                    }
                                }
                                // use closes the stream after compression; quality 100 is the
                                // highest JPEG quality.
                                stream?.use {
                                    pic.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                }
                                // A null stream counts as a failure but leaves strMessage empty.
                                if (stream == null) ret = false
                            }
                            catch (e: Exception) {
                                ret = false
                            }
                        }
                    }
                }
            }

            // The scan broadcast is sent whether or not the save succeeded. The Uri is the saved
            // file below API 29 and the MediaStore Uri otherwise.
            withContext(Dispatchers.Main) {
                try {
                    // 겔러리에 추가 하는 방법. 이게 없으면 갤러리에 반영되지 않음.
                    val mediaScanIntent =
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    mediaScanIntent.data =
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) Uri.fromFile(localFile) else localImageUri
                    context.sendBroadcast(mediaScanIntent)

                    listener?.onDownloadListener(ret, strMessage)
                } catch (ex: Exception) {
                    ret = false
                    listener?.onDownloadListener(false, strMessage)
                }
            }
        }
    }

    /**
     * Returns null when the connection, the stream or the decoding fails. The connection is
     * disconnected in every case.
     */
    fun getBitmapFromHttp(strUrl : String) : Bitmap? {
        // http 통신 기능 객체
        var httpUrlConn: HttpURLConnection? = null

        var ret : Bitmap? = null
        try {
            var fileUrl = URL(strUrl)

            // http url connection 연결
            httpUrlConn = fileUrl.openConnection() as HttpURLConnection
            // 수신 가능 유무
            httpUrlConn.doInput = true

            // 연결 수행
            httpUrlConn.connect()

            // http 수신 input stream 값 생성
            var buffer = httpUrlConn.inputStream

            // bitmap 생성
            ret = BitmapFactory.decodeStream(buffer)
        } catch (ex : Exception) {
            ex.printStackTrace()
        } finally {
            httpUrlConn?.disconnect()
        }
        return ret
    }

    /**
     * Below API 28 errors are caught and give null. From API 28 on, ImageDecoder exceptions
     * propagate to the caller instead.
     */
    fun getBitmapFromStorage( context : Context, strUrl : String ) : Bitmap? {
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.P ) {
            return try {
                MediaStore.Images.Media.getBitmap(
                    context.contentResolver,
                    Uri.parse(strUrl)
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
        else {
            var source: ImageDecoder.Source = ImageDecoder.createSource(context.contentResolver, Uri.parse(strUrl))
            return ImageDecoder.decodeBitmap(source)
        }
    }

    /**
     * Writes the bitmap as name.jpg into the Gallery folder and returns the File, or null on any
     * write error.
     */
    fun getBitmapToFile(context: Context, bitmap: Bitmap, name:String): File? {
        val fileName = name + ".jpg"
        val f = File(getGalleryFileDir(context = context), fileName)
        return try {
            val fos = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            f
        } catch (e: java.lang.Exception) {
            null
        }
    }

    fun getFileNameFromUrl(strUrl: String): String {
        val path: Int = strUrl.lastIndexOf('/')
        if (0 > path) return ""
        return strUrl.substring(path + 1, strUrl.length)
    }

    /**
     * mkdirs is called on filesDir itself, so the Gallery subfolder exists only once
     * makeGalleryDir has created it.
     */
    fun getGalleryFileDir(context: Context): String {
        val gallery = context.filesDir
        val ret = "${gallery.path}/Gallery"
        gallery.mkdirs()
        return ret
    }

    /**
     * Maps a URL to a local path in the Icon folder by its last path segment, so two URLs ending
     * in the same file name share one local file.
     */
    fun getIconFilePath(context: Context, strUrl: String): String {
        val strFName = getFileNameFromUrl(strUrl = strUrl)
        return "${context.filesDir.path}/Icon/$strFName"
    }

    /**
     * The scale factors are target size divided by source size; for example 2000×1000 to 500×250
     * gives 0.25 on both axes.
     */
    fun getResizedBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        //RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)
        // "RECREATE" THE NEW BITMAP
        val resizedBitmap = Bitmap.createBitmap(
            bm, 0, 0, width, height, matrix, false
        )
        // The source bitmap is recycled, so callers must only use the returned bitmap.
        bm.recycle()
        return resizedBitmap
    }

    /**
     * As with the gallery folder, only filesDir is created here; the Temp subfolder comes from
     * makeTempDir.
     */
    fun getTempFileDir(context: Context): String {
        val temp = context.filesDir
        val ret = "${temp.path}/Temp"
        temp.mkdirs()
        return ret
    }

    fun getTempFilePath(context: Context, strFName: String): String {
        val dir = getTempFileDir(context = context)
        return "$dir/$strFName"
    }

    /**
     * Spaces are replaced with %20 before connecting. Returns false on any exception, or when
     * fewer bytes arrive than Content-Length announced. When the length is unknown, contentLength
     * is -1, so any completed read counts as success.
     */
    fun httpDownloadFile(strUrl: String, strLocalPath: String): Boolean {
        try {
            var strUrl : String = strUrl.replace(" ", "%20")
            var conn = URL(strUrl).openConnection() as HttpURLConnection
            conn.connect()

            var tFileTotalLen : Int = conn.contentLength

            var inputStream : InputStream = conn.inputStream
            var fileStream : FileOutputStream = FileOutputStream(strLocalPath)
            var byteArray : ByteArray = ByteArray(4096)
            var readLen : Int = 0

            var tCurLen : Int = 0;
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while(true) {
                readLen = inputStream.read(byteArray)
                if(readLen < 0) {
                    break
                }

                tCurLen += readLen
                fileStream.write(byteArray, 0, readLen)
            }
            fileStream.flush()
            fileStream.close()
            inputStream.close()
            if( tCurLen < tFileTotalLen ) {
                return false
            }
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.d("XwNet", "download exception : ${ex.message}")
        }
        return false
    }

    fun isFileExist(strFile: String): Boolean {
        val localFile = File(strFile)
        return localFile.exists()
    }

    /**
     * Compares whole kilobytes against the megabyte limit times 1024. For example, a limit of 5
     * allows up to 5120 KB; 5,243,903 bytes is 5120 KB after integer division, which still passes.
     * A null file never passes.
     */
    fun isLimitSize(file: File?, limitMgbyte: Int): Boolean {
        // 업로드 용량에 맞는지 해당 용량이 맞는지 검증
        return if (file == null) false else file.length() / 1024 <= limitMgbyte * 1024
    }

    /**
     * mkdir creates one level only, so this relies on filesDir already existing.
     */
    fun makeGalleryDir(context: Context) {
        val strGalleryDir = context.filesDir.path + "/Gallery"
        val dirFile = File(strGalleryDir)
        if (dirFile.isDirectory == false) {
            dirFile.mkdir()
        }
    }

    fun makeIconDir(context: Context) {
        val strIconDir = context.filesDir.path + "/Icon"
        val dirFile = File(strIconDir)
        if (dirFile.isDirectory == false) {
            dirFile.mkdir()
        }
    }

    /**
     * Creates a folder named after the app title string in the root of external storage. Returns
     * its absolute path, or "" if it could not be created.
     */
    fun makeMyAppFolder(context: Context) : String {
        val localImageFolder = File(Environment.getExternalStorageDirectory(), context.resources.getString(R.string.app_title))
        if( localImageFolder.exists() == false ) {
            if( localImageFolder.mkdirs() == false ) {
                return ""
            }
        }
        return localImageFolder.absolutePath
    }

    fun makeTempDir(context: Context) {
        val strTempDir = context.filesDir.path + "/Temp"
        val dirFile = File(strTempDir)
        if (dirFile.isDirectory == false) {
            dirFile.mkdir()
        }
    }

    /**
     * Scales so the longer side becomes newLength and keeps the aspect ratio. Only the width is
     * checked for the early return, so a portrait image whose width is at most newLength comes
     * back unchanged and unrecycled.
     */
    fun resizeXwBitmap(bm: Bitmap?, newLength : Int): Bitmap? {
        bm ?: return null
        try {
            val width = bm.width
            val height = bm.height
            if (width <= newLength) return bm
            val newWidth: Int
            val newHeight: Int
            // Landscape example: 2000×1000 with newLength 500 gives percent 75, so the height
            // becomes 1000 - 750 = 250. Portrait example: 600×1200 gives percent about 58.33, so
            // the width becomes 600 - 350 = 250 and the height 500.
            if (width >= height) {
                newWidth = newLength
                val percent = (width - newLength).toDouble() / width * 100.0
                newHeight =   height - (height * percent * 0.01).roundToInt()
            } else {
                val percent = (height - newLength).toDouble() / height * 100.0
                newWidth = width - (width * percent * 0.01).roundToInt()
                newHeight = newLength
            }
            return getResizedBitmap(bm, newWidth, newHeight)
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Returns true once compress returns without throwing; its boolean result is not checked. An
     * existing file is overwritten because createNewFile simply returns false for it.
     */
    fun saveBitmapToFileCache(bitmap: Bitmap?, strFilePath: String): Boolean {
        var fileOutputStream: OutputStream? = null
        bitmap ?: return false
        val file = File(strFilePath)
        return try {
            file.createNewFile()
            fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads only the first entry of the archive as UTF-8 text. An empty archive, or any exception,
     * returns "".
     */
    fun unZipToString(strLocalPath: String): String {
        try {
            var fileStream = FileInputStream(strLocalPath)
            val zipInputStream = ZipInputStream(fileStream)
            var strContent: StringBuffer? = null
            var buffer: CharArray? = null
            val ze = zipInputStream.nextEntry ?: return ""
            buffer = CharArray(1024)
            strContent = java.lang.StringBuffer()
            val reader = BufferedReader(InputStreamReader(zipInputStream, "utf-8"))
            while (true) {
                val count = reader.read(buffer)
                if (count <= 0) break
                strContent.append(buffer, 0, count)
            }
            reader.close()
            return strContent.toString()
        } catch (ex: Exception) {
        }
        return ""
    }

    /**
     * Uses the MediaStore loader on every API level, catching errors and returning null; a null
     * Uri returns null right away.
     */
    fun getBitmapFromStorage( context : Context, uri : Uri? ) : Bitmap? {
        uri ?: return null
        try {
            return MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        } catch ( ex : java.lang.Exception ) {
            ex.printStackTrace()
        }
        return null
    }
}
