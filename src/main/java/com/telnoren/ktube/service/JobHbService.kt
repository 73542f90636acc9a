/*
 * A scheduled job that sends a heartbeat to the server and throttles itself with timestamps kept
 * in AppPreference. onStartJob reads the last check and last success times. If it is throttled it
 * returns false, which ends the job at once. Otherwise it enqueues the request and returns true,
 * so the system keeps the job alive until a callback calls jobFinished. A response records the
 * check time and the result flag, and on res_code 0 it also records the success time; a network
 * failure only ends the job.
 */
package com.telnoren.ktube.service

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import android.util.Log
import com.telnoren.ktube.common.ComTime
import com.telnoren.ktube.model.netVo.ResCodeVo
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class JobHbService : JobService() {
    internal val TAG = "JobHbService"

    override fun onStartJob(params: JobParameters?): Boolean {
        val context = this.applicationContext

        val currentTime = ComTime.getCurrentTime()

        val prefs = AppPreference
        val lastCheckTime = prefs.readLastHeartbeatCheckTime(context)
        val lastSuccessTime = prefs.readLastHeartbeatSuccessTime(context)

        // With no success recorded yet (0), neither throttle applies and a request is always sent.
        // Example: a success 11 hours ago gives 39600000 < 43200000, so the job returns false.
        if (lastSuccessTime > 0 && currentTime - lastSuccessTime < 43200000L) {
            //마지막 성공 후 12시간 이내면 전송하지 않음
            return false
        }

        // This guard is reached only after a success more than 12 hours old. A check 30 minutes
        // ago (1800000 < 3600000) still skips the send.
        if (lastSuccessTime > 0 && currentTime - lastCheckTime < 3600000L) {
            //마지막 확인 후 1시간 이내면 전송하지 않음
            return false
        }

        // Returning true below keeps the job alive until jobFinished is called, on a response or
        // a failure.
        RetrofitClient.sendHeartBeat(this, object : Callback<ResCodeVo> {
            override fun onResponse(call: Call<ResCodeVo>, response: Response<ResCodeVo>) {
                try {
                    val resCodeVo = response.body()
                    val nowTime = ComTime.getCurrentTime()

                    val prefs = AppPreference
                    prefs.writeLastHeartbeatCheckTime(applicationContext, nowTime)

                    val resCode = resCodeVo?.res_code

                    if (resCode != null && resCode == 0) {
                        //성공
                        prefs.writeLastHeartbeatCheckResult(applicationContext, true)
                        // Records currentTime, captured at job start, while the check time uses
                        // nowTime from the response.
                        prefs.writeLastHeartbeatSuccessTime(applicationContext, currentTime)
                    } else {
                        prefs.writeLastHeartbeatCheckResult(applicationContext, false)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "heartBeat Fail")
                }

                // Runs after the try/catch, so the job ends even if parsing or a preference write
                // throws. false asks for no reschedule.
                jobFinished(params, false)
            }

            override fun onFailure(call: Call<ResCodeVo>, t: Throwable) {
                jobFinished(params, false)
            }
        })

        return true
    }

    /**
     * false: the scheduler should not retry a job it stopped before jobFinished.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
