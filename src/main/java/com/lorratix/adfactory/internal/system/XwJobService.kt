/*
 * Runs as a scheduled job that reads every stored click record on an IO thread. Records older than
 * an hour are deleted, and records with unparseable times are skipped. For each remaining click
 * whose package is now installed, it decodes the key and reports the click through NetRetrofit,
 * deleting the record only when the response succeeds. Once the loop ends, the job signals
 * completion on the main thread. writeLog and makeMyAppFolder append text to a file in a folder on
 * external storage.
 */
package com.lorratix.adfactory.internal.system

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.os.Environment
import android.util.Log
import com.google.gson.JsonObject
import com.lorratix.adfactory.internal.db.XwAppDatabase
import com.lorratix.adfactory.internal.lib.XwEncrypt
import com.lorratix.adfactory.internal.lib.XwMobileAds
import com.lorratix.adfactory.net.NetRetrofit
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class XwJobService : JobService() {

    private val XWLIB = "XwLib"
    private val LOG_FILE_NAME = "log.txt"

    /**
     * The job's coroutine starts on the main dispatcher, and the database and network work
     * switches to IO with withContext.
     */
    private val m_scope = CoroutineScope(Dispatchers.Main)

    /**
     * Appends logStr as given to log.txt in the folder from makeMyAppFolder, and writes nothing
     * when that folder path is empty. IO errors are printed rather than thrown.
     */
    private fun writeLog(logStr: String) {
        val dirPath = makeMyAppFolder(this)
        if (dirPath.isEmpty()) {
            return
        }
        val outFn = "$dirPath/$LOG_FILE_NAME"
        try {
            val fos = FileOutputStream(outFn, true)
            val out = BufferedWriter(OutputStreamWriter(fos))
            out.write(logStr)
            out.flush()
            out.close()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the absolute path of the XwLib folder at the external storage root, creating it when
     * missing, or an empty string if creation fails. The context parameter is not read.
     */
    private fun makeMyAppFolder(context: Context): String {
        val dir = File(Environment.getExternalStorageDirectory(), XWLIB)
        if (!dir.exists()) {
            return if (dir.mkdirs()) {
                dir.absolutePath
            } else {
                ""
            }
        }
        return dir.absolutePath
    }

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        Log.d(TAG, "onStartJob")

        val db = XwAppDatabase.getInstance(applicationContext)
        val clickDao = db.clickDao()

        m_scope.launch {
            withContext(Dispatchers.IO) {
                val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("ko", "KR"))
                val clickList = clickDao.getAll()

                for (click in clickList) {
                    // An empty or badly formatted time yields no date instead of throwing.
                    val date = fmt.parse(click.createTime, ParsePosition(0))
                    if (date == null) {
                        continue
                    }
                    // Age of the click in milliseconds: a click created 90 minutes ago gives
                    // 5,400,000, which is above 3,600,000, so its record is deleted.
                    val msec = System.currentTimeMillis() - date.time
                    if (msec > 60 * 1000 * 60) { // 1시간 이후 클릭 로그는 삭제
                        clickDao.delete(click)
                        continue
                    }
                    val pkgName = click.strPackage
                    // Clicks whose package is not installed are kept untouched until they age past
                    // the hour.
                    if (XwMobileAds.checkInstallPackage(this@XwJobService, pkgName)) {
                        val akey = XwEncrypt.decodeText(click.akey)
                        NetRetrofit.sendAct(this@XwJobService, akey, 1, click.click_seq,
                                object : Callback<JsonObject> {
                                    override fun onResponse(
                                        call: Call<JsonObject>,
                                        response: Response<JsonObject>
                                    ) {
                                        // Remove the sent click off the main thread; on an HTTP
                                        // error it stays, so the next run sends it again.
                                        if (response.isSuccessful) Thread { clickDao.delete(click) }.start()
                                    }

                                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                                    }
                                })
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // Runs only after the loop finishes, and false tells the system not to reschedule
                // this run.
                jobFinished(jobParameters, false)
            }
        }
        // True means the work continues after this method returns, until jobFinished is called.
        return true
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        // False means a job stopped by the system is not rescheduled.
        return false
    }

    companion object {
        val TAG: String? = XwJobService::class.simpleName
    }
}
