/*
 * Checks JobHbService as ComJob schedules it and as it runs. A run must post one heartbeat to the
 * StandIn server, record the result and times in AppPreference and finish the job without asking
 * for a reschedule. A run whose request fails must still finish.
 */
package com.telnoren.ktube.service

import android.app.job.JobScheduler
import com.telnoren.ktube.StandIn
import com.telnoren.ktube.common.ComEncrypt
import com.telnoren.ktube.common.ComJob
import com.telnoren.ktube.preference.AppPreference
import com.telnoren.ktube.retrofit.RetrofitClient
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobHbServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIn.server.reset()
        AppPreference.writeUserKey(app, "u-9-beat")
    }

    private fun service() = Robolectric.buildService(JobHbService::class.java).create().get()

    @Test
    fun scheduledHourlyJobPostsHeartbeatAndRecordsTheTime() {
        ComJob.checkJobSchedule(app)                        // as the splash screen does on each start
        ComJob.checkJobSchedule(app)
        // Two scheduling calls still leave a single pending job, repeating every 3600000 ms (one
        // hour) and persisted across reboots.
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(JobHbService::class.java.name, job.service.className)
        assertEquals(3600000L, job.intervalMillis)
        assertTrue(job.isPersisted)

        // Taken before the run so the recorded times can be checked as not older than it.
        val before = System.currentTimeMillis()
        val hb = service()
        // true means the work goes on asynchronously. runUntil then drives the main looper until
        // the service calls jobFinished.
        assertTrue(hb.onStartJob(null))
        StandIn.runUntil { shadowOf(hb).isJobFinished }
        assertEquals(ComEncrypt.encodeText("u-9-beat"), StandIn.server.requests("heartbeat.php").single()["user_key"])
        assertTrue(AppPreference.readLastHeartbeatCheckResult(app))
        assertTrue(AppPreference.readLastHeartbeatSuccessTime(app) >= before)
        assertTrue(AppPreference.readLastHeartbeatCheckTime(app) >= before)
        assertFalse(shadowOf(hb).isRescheduleNeeded)
        // within 12 hours of a success the next run sends nothing
        assertFalse(service().onStartJob(null))
        // The count stays at one, so the second run made no request.
        assertEquals(1, StandIn.server.hits("heartbeat.php"))
    }

    @Test
    fun failedRequestStillFinishesTheJob() {
        val hb = service()
        synchronized(StandIn.server.data()) {               // the server cannot answer meanwhile
            // The call starts while the lock is held. Cancelling every call on the shared Retrofit
            // client's dispatcher before the lock is released makes it fail instead of being
            // answered.
            assertTrue(hb.onStartJob(null))
            (RetrofitClient.retrofit.callFactory() as OkHttpClient).dispatcher.cancelAll()
        }
        StandIn.runUntil { shadowOf(hb).isJobFinished }
        // A failed request records no check time, so it stays at its unset value 0.
        assertEquals(0L, AppPreference.readLastHeartbeatCheckTime(app))
    }
}
