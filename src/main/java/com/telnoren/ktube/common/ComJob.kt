/*
 * Schedules a persisted, hourly JobScheduler job that runs JobHbService under the fixed id 1212.
 * checkJobSchedule first asks isPending whether a job with that id is already queued, and only
 * builds and schedules one through getJobInfo if none is. Calling it repeatedly therefore leaves
 * an existing job unchanged.
 */
package com.telnoren.ktube.common

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.telnoren.ktube.service.JobHbService

object ComJob {
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private fun getJobInfo(context: Context): JobInfo {
		val serviceComp = ComponentName(context, JobHbService::class.java)
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Both branches build the same job; this one sets the network type twice with the same
			// value. setPersisted(true) needs the RECEIVE_BOOT_COMPLETED permission, or building
			// the job fails.
			JobInfo.Builder(1212, serviceComp).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
					.setPersisted(true)
					.setPeriodic((60 * 60 * 1000).toLong()).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()
		} else {
			JobInfo.Builder(1212, serviceComp).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
					.setPeriodic((60 * 60 * 1000).toLong())
					.setPersisted(true)
					.build()
		}
	}

	fun checkJobSchedule(context: Context) {
		if (!isPending(context, 1212)) {
			val jobInfo = getJobInfo(context)
			val jobService = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
			jobService.schedule(jobInfo)
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	fun isPending(context: Context, pendingJobId: Int): Boolean {
		// Check for a job with a matching ID that is already scheduled.
		val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
		val allPendingJobs = jobScheduler.allPendingJobs
		for (job in allPendingJobs) {
			// Only ids are compared, so a pending job with id 1212 is kept even if its settings
			// differ.
			if (pendingJobId == job.id) {
				return true
			}
		}
		return false
	}
}
