/*
 * Carries play state and title updates from sender to screen as broadcasts. Senders call the
 * companion helpers, which pack an app link id with a state code or a title into an intent. A
 * screen subclasses this receiver, registers it for both actions, and overrides the open hooks
 * that onReceive dispatches to. Register and unregister with the same Context, in pairs.
 */
package com.telnoren.ktube.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Play state of the floating player (PlayService), told to the player screen.
 * State codes are those of TubePlayActivity.setPlayState: 1 loading, 2 paused, 3 playing.
 */
open class PlayStateReceiver : BroadcastReceiver() {

    companion object {
        val TAG = "PlayStateReceiver"

        val ACTION_STATE_CHANGED = "com.telnoren.ktube.PLAY_STATE_CHANGED"
        val ACTION_TITLE_CHANGED = "com.telnoren.ktube.PLAY_TITLE_CHANGED"

        val EXTRA_APP_LINK_ID = "EXTRA_APP_LINK_ID"
        val EXTRA_STATE = "EXTRA_STATE"
        val EXTRA_TITLE = "EXTRA_TITLE"

        fun sendStateChanged(context: Context, nAppLinkId: Int, nState: Int) {
            val intent = Intent().apply {
                action = ACTION_STATE_CHANGED
                putExtra(EXTRA_APP_LINK_ID, nAppLinkId)
                putExtra(EXTRA_STATE, nState)
            }
            context.sendBroadcast(intent)
        }

        fun sendTitleChanged(context: Context, nAppLinkId: Int, strTitle: String) {
            val intent = Intent().apply {
                action = ACTION_TITLE_CHANGED
                putExtra(EXTRA_APP_LINK_ID, nAppLinkId)
                putExtra(EXTRA_TITLE, strTitle)
            }
            context.sendBroadcast(intent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without the id reaches the hooks as -1.
        val nAppLinkId = intent.getIntExtra(EXTRA_APP_LINK_ID, -1)
        try {
            // Actions other than the two are ignored, and an exception thrown by an override is
            // caught and dropped here.
            when (intent.action) {
                // A missing state extra gives 0, which is none of the documented codes.
                ACTION_STATE_CHANGED -> onStateChanged(nAppLinkId, intent.getIntExtra(EXTRA_STATE, 0))
                // A null title becomes an empty string, so overrides always get a non-null String.
                ACTION_TITLE_CHANGED -> onTitleChanged(nAppLinkId, intent.getStringExtra(EXTRA_TITLE) ?: "")
            }
        } catch (e: Exception) {
        }
    }

    open fun onStateChanged(nAppLinkId: Int, nState: Int) {}

    // The player screen overrides it; the floating player broadcasts no favourite change.
    open fun onFavoriteChanged(nAppLinkId: Int) {}

    open fun onTitleChanged(nAppLinkId: Int, strTitle: String) {}

    fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter(ACTION_STATE_CHANGED)
        intentFilter.addAction(ACTION_TITLE_CHANGED)
        context.registerReceiver(this, intentFilter)
    }

    fun unregisterReceiver(context: Context) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is swallowed here, so a second call has no effect.
        try {
            context.unregisterReceiver(this)
        } catch (e: Exception) {
        }
    }
}
