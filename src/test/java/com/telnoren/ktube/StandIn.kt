package com.telnoren.ktube

import android.os.Looper
import com.telnoren.ktube.server.StandInServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The server stand-in for this test JVM, and a way to let the app run until something shows.
 * Touch [server] before the app first reads its settings, so that they point at it.
 */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer.start().also {
            System.setProperty("ktube.server.url", it.baseUrl())
            System.setProperty("adfactory.server.url", it.baseUrl())
        }
    }

    /**
     * Runs the main looper, its clock [stepMs] further each turn, while the network and background
     * threads work in real time, until [done] holds.
     */
    fun runUntil(timeoutMs: Long = 20000, stepMs: Long = 50, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(10)
        }
    }
}
