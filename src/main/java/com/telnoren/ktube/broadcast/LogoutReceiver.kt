/*
 * Signals a logout to every registered receiver: send broadcasts a bare action with no extras, and
 * each registered instance calls its OnLogOutListener if one has been set.
 */
package com.telnoren.ktube.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * 로그아웃
 */
class LogoutReceiver : BroadcastReceiver() {
    companion object{
        val TAG = "LogoutReceiver"

        val ACTION_STATE_LOG_OUT = "com.telnoren.ktube.LOG_OUT"

        fun send(context: Context) {
            val intent = Intent().apply {
                action = ACTION_STATE_LOG_OUT
            }
            context.sendBroadcast(intent)
        }
    }

    /**
     * Only one listener is held, and setOnLogOutListener replaces any earlier one; with none set,
     * the broadcast is ignored.
     */
    private var onLogOutListener: OnLogOutListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action == ACTION_STATE_LOG_OUT) {
            try {
                onLogOutListener?.onLogOutListener()
            } catch (e: Exception) {
            }
        }
    }

    fun registerReceiver(context: Context) {
        context.registerReceiver(this, IntentFilter(ACTION_STATE_LOG_OUT))
    }

    fun setOnLogOutListener(listener: OnLogOutListener) {
        this.onLogOutListener = listener
    }

    fun unregisterReceiver(context: Context) {
        // This throws if the instance is not registered, so each call must follow a matching
        // registerReceiver.
        context.unregisterReceiver(this)
    }

    interface OnLogOutListener {
        fun onLogOutListener()
    }
}
