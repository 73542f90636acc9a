package com.telnoren.ktube.lib

import com.telnoren.ktube.common.ComTime

/**
 * Double-tap guard for buttons: a try within BLOCK_TIME ms of the last accepted one is refused.
 */
object BlockBtnTimer {
    private const val BLOCK_TIME: Long = 1000L
    private var m_lLastTime: Long = 0

    fun sendTry(): Boolean {
        // The first call always passes because the last time starts at 0.
        val lNow = ComTime.getCurrentTime()
        // Example: after a tap accepted at 5000 ms, a tap at 5999 is refused and one at 6000
        // passes.
        if (m_lLastTime != 0L && lNow - m_lLastTime < BLOCK_TIME) {
            return false
        }
        // Refused tries leave the last time unchanged, so only accepted taps restart the window.
        m_lLastTime = lNow
        return true
    }
}
