package com.telnoren.ktube

import android.os.Looper
import com.telnoren.ktube.server.StandInServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The server stand-in for this test JVM, and a way to let the app run until something shows.
 * Touch [server] before the app first reads its settings, so that they point at it.
 */
object StandIn {
    /**
     * lazy, so there is one server per JVM, and the properties are set the first time any test
     * touches it.
     */
    val server: StandInServer by lazy {
        StandInServer.start().also {
            System.setProperty("ktube.server.url", it.baseUrl())
            System.setProperty("adfactory.server.url", it.baseUrl())
        }
    }

    /**
     * Runs the main looper, its clock [stepMs] further each turn, while the network and background
     * threads work in real time, until [done] holds. A turn runs at most a bounded number of due
     * tasks, so a gate that re-posts itself at once (the splash's) cannot hold the clock still.
     */
    fun runUntil(timeoutMs: Long = 20000, stepMs: Long = 50, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (!done()) {
            // Failing here, rather than looping, ends a run that never reaches its goal.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            // The clock moves first, so that tasks posted with a delay fall due during this turn.
            ShadowSystemClock.advanceBy(Duration.ofMillis(stepMs))
            var tasks = 0
            while (!looper.isIdle && tasks++ < 1000) looper.runOneTask()
            // This gives the network threads real time to post their results back.
            Thread.sleep(10)
        }
    }
}
