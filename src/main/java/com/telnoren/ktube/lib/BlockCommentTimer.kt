/*
 * Throttles sending: sendTry counts sends that come less than a second after the previous one, and
 * at five it starts a timer that blocks further sends for NON_BLOCK seconds. While blocked,
 * sendTry shows a toast with the seconds left from timeCount and refuses the send. The timer task
 * counts m_nTimeCount down once per second and, at zero, calls stopBlockTimer, which resets every
 * counter so the next send starts fresh.
 */
package com.telnoren.ktube.lib

import android.content.Context
import android.widget.Toast
import com.telnoren.ktube.R
import com.telnoren.ktube.common.ComTime
import java.util.Timer
import java.util.TimerTask

object BlockCommentTimer {
    private var m_nContinuousCount:Int = 0
    private var m_lSendTime:Long = 0
    private var m_timer: Timer? = null
    private var m_bBlockState: Boolean = false
    private const val NON_BLOCK:Int = 10
    /**
     * Seconds left in the current block; the timer thread decrements it and stopBlockTimer resets
     * it to NON_BLOCK.
     */
    var m_nTimeCount = NON_BLOCK

    val blockState: Boolean
        get() {
            if (m_timer == null) {
                return false
            }
            return m_bBlockState
        }

    val timeCount: Int
        get() {
            if (m_timer == null) {
                return NON_BLOCK
            }
            if (m_bBlockState == false) {
                return NON_BLOCK
            }
            return m_nTimeCount
        }

    fun sendTry(context: Context, strMessage: String): Boolean {
        if (blockState) {
            var wTemplate: String = (context.resources.getText(R.string.block_timer).toString())

            var strMsg: String = String.format(wTemplate, timeCount)
            var toast = Toast.makeText(context, strMsg, Toast.LENGTH_SHORT)

            toast.show()
            return false
        }


        var lSend: Long = ComTime.getCurrentTime()

        // On the first send after a reset the gap is zero, so that send already counts as 1. With
        // five sends each under a second apart, the fifth returns false and starts the block.
        if (0L == m_lSendTime) {
            m_lSendTime = lSend
        }

        if (lSend - m_lSendTime < 1000L) {
            m_nContinuousCount++
            m_lSendTime = lSend
        }
        else {
            m_lSendTime = lSend
            m_nContinuousCount = 0
        }

        if (m_nContinuousCount >= 5) {
            startBlockTimer()
            return false
        }

        return true
    }

    fun startBlockTimer() {
        // The null check stops a second call during a block from restarting the countdown.
        if (null == m_timer) {
            m_timer = Timer()
            // Counts the block time down once per second
            m_timer!!.schedule(object : TimerTask() {
                override fun run() {
                    m_nTimeCount--
                    if (m_nTimeCount == 0) {
                        stopBlockTimer()
                        cancel()
                    }
                }
            }, 1000, 1000)
            m_bBlockState = true
        }
    }

    fun stopBlockTimer() {
        m_nTimeCount = NON_BLOCK
        m_nContinuousCount = 0
        m_lSendTime = 0
        if(m_timer != null) {
            m_timer!!.cancel()
        }
        m_timer = null
        m_bBlockState = false
    }
}
