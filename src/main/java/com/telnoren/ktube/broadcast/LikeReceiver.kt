/*
 * Carries a like or dislike change, as a state string and a count string, from a sender to a
 * registered receiver's callback. sendLikeChange packs both values as extras on one action. A
 * receiver instance registered for that action unpacks them in onReceive and hands them to its
 * single listener.
 */
package com.telnoren.ktube.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.telnoren.ktube.listener.OnLikeChangedListener

/**
 * 좋아요/싫어요 변경 Broadcast
 */
class LikeReceiver : BroadcastReceiver() {
    companion object{
        val TAG = "LikeReceiver"

        val EXTRA_LIKE_STATE = "LIKE_STATE"
        val EXTRA_LIKE_COUNT = "LIKE_COUNT"

        val ACTION_LIKE_CHANGED = "com.telnoren.ktube.LIKE_CHANGED"

        /**
         * Both values travel as strings and pass through unchanged; nothing here parses or checks
         * the count.
         */
        fun sendLikeChange(context: Context, likeState: String, likeCount: String) {
            val intent = Intent().apply {
                action = ACTION_LIKE_CHANGED
                putExtra(EXTRA_LIKE_STATE, likeState)
                putExtra(EXTRA_LIKE_COUNT, likeCount)
            }
            context.sendBroadcast(intent)
        }
    }

    private var onLikeChangedListener: OnLikeChangedListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        val action:String? = intent.action
        try {
            if (action == ACTION_LIKE_CHANGED) {
                if (onLikeChangedListener != null) {
                    // A missing extra becomes an empty string, so the listener never receives
                    // null.
                    val liked = intent.getStringExtra(EXTRA_LIKE_STATE) ?: ""
                    val likeCount = intent.getStringExtra(EXTRA_LIKE_COUNT) ?: ""
                    onLikeChangedListener?.onLikeChangedListener(liked, likeCount)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun registerReceiver(context: Context) {
        context.registerReceiver(this, IntentFilter(ACTION_LIKE_CHANGED))
    }

    fun setOnLikeChangedListener(onLikeChangedListener: OnLikeChangedListener) {
        this.onLikeChangedListener = onLikeChangedListener
    }

    fun unregisterReceiver(context: Context) {
        // This throws if the instance is not currently registered, so each call must pair with an
        // earlier registerReceiver.
        context.unregisterReceiver(this)
    }
}
