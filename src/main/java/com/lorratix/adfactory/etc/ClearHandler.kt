package com.lorratix.adfactory.etc

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lorratix.adfactory.listener.InterstitialTimerListener

/**
 * Starts on creation: after timer seconds it tells the listener, unless the activity is finishing
 * or destroyed by then.
 */
class ClearHandler(private val act: Activity, timer: Int, private val listener: InterstitialTimerListener) :
    Handler(Looper.getMainLooper()) {

    init {
        // timer is in seconds; 3 gives 3000 ms. The Long product keeps large values from
        // overflowing Int.
        sendEmptyMessageDelayed(0, timer * 1000L)
    }

    override fun handleMessage(msg: Message) {
        // Checked when the message fires; a gone activity means the listener is never told.
        if (act.isFinishing || act.isDestroyed) return
        listener.onInterstitialTimerEnd()
    }
}
