/*
 * Reads the wall clock in epoch milliseconds and tests elapsed time: isExpired is true once now
 * minus the earlier stamp reaches expire.
 */
package com.telnoren.ktube.common

import android.content.Context

import java.util.Calendar
import java.util.TimeZone

object ComTime {

    fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    fun getLocalTime(): Long {
        val c = Calendar.getInstance(TimeZone.getDefault())
        return  c.timeInMillis
    }

    fun isExpired(ctx: Context, prev: Long, expire: Long): Boolean {
        val now = getCurrentTime()
        return ((now - prev) >= expire)
    }

    /**
     * Example: 5000 - 2000 = 3000 >= 3000, so the stamp counts as expired.
     */
    fun isExpired(now: Long, lastSync: Long, expire: Long): Boolean {
        return ((now - lastSync) >= expire)
    }
}
