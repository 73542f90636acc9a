/*
 * Relays two change notices, one for the master list and one for the detail list, from any sender
 * to the receiver instances that listen for them. A sender calls the matching companion send
 * method with a Context. Each receiver instance must be registered on a Context and given
 * callbacks, and onReceive then runs the callback that matches the action. Callbacks belong to
 * each instance, so an instance with no callback for an action ignores that action.
 */
package com.telnoren.ktube.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.telnoren.ktube.listener.DetailListChangeListener
import com.telnoren.ktube.listener.MasterListChangeListener

/**
 * 1. 영상목록 Data 변경 Broadcast
 * 2. 재생목록 Data 변경 Broadcast
 */

class DataChangeReceiver : BroadcastReceiver() {
    /**
     * Each listener slot holds at most one callback, and a later set call replaces it; while a
     * slot is null, its action is ignored.
     */
    private var masterListChangeListener: MasterListChangeListener? = null
    private var detailListChangeListener: DetailListChangeListener? = null

    companion object{
        val TAG = "DataChangeReceiver"

        val ACTION_M_PLAY_LIST_CHANGE = "com.telnoren.ktube.M_PLAY_LIST_CHANGE"
        val ACTION_D_PLAY_LIST_CHANGE = "com.telnoren.ktube.D_PLAY_LIST_CHANGE"

        fun sendDetailListChange(context: Context) {
            val intent = Intent().apply {
                action = ACTION_D_PLAY_LIST_CHANGE
            }
            context.sendBroadcast(intent)
        }

        fun sendMasterListChange(context: Context) {
            val intent = Intent().apply {
                action = ACTION_M_PLAY_LIST_CHANGE
            }
            context.sendBroadcast(intent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action:String? = intent.action

        // A failure inside a callback is caught and dropped, so it never leaves onReceive.
        try {
            if (action == ACTION_M_PLAY_LIST_CHANGE) {
                masterListChangeListener?.mListChange()
            } else if (action == ACTION_D_PLAY_LIST_CHANGE) {
                detailListChangeListener?.dListChange()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * One IntentFilter carries both actions, so a single registration delivers both kinds of
     * change to this instance.
     */
    fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter(ACTION_M_PLAY_LIST_CHANGE)
        intentFilter.addAction(ACTION_D_PLAY_LIST_CHANGE)
        context.registerReceiver(this, intentFilter)
    }

    fun setDetailListChangeCallback(listener: DetailListChangeListener) {
        detailListChangeListener = listener
    }

    fun setMasterListChangeCallback(listener: MasterListChangeListener) {
        masterListChangeListener = listener
    }

    /**
     * Context.unregisterReceiver throws when this instance is not registered; catching that lets
     * this be called twice or before registerReceiver.
     */
    fun unregisterReceiver(context: Context) {
        try {
            context.unregisterReceiver(this)
        } catch (e: Exception) {

        }
    }
}
