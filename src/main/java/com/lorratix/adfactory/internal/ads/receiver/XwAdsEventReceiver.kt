/*
 * Relays ad lifecycle events through app broadcasts. The companion's send methods broadcast an
 * intent whose action names the event and whose extras carry the ad id, plus an error code for
 * failures. onReceive maps each action back to a call on the stored XwAdsListener. That listener
 * lives in the companion, so every receiver instance shares it. registReceiver must run before
 * events can arrive, and setXwAdsPopListener must run before they are delivered, or they are
 * dropped.
 */
package com.lorratix.adfactory.internal.ads.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.lorratix.adfactory.internal.ads.handler.XwAdsListener
import com.lorratix.adfactory.internal.lib.XwMobileAds

class XwAdsEventReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Each action is the XwMobileAds package name plus a fixed suffix, so senders and the
         * filter match as long as both read the same PACKAGE_NAME.
         */
        @JvmStatic private val ACTION_POPUP_CLICKED = XwMobileAds.PACKAGE_NAME + ".POPUP_CLICK"
        @JvmStatic private val ACTION_POPUP_CLOSED = XwMobileAds.PACKAGE_NAME + ".POPUP_CLOSE"
        @JvmStatic private val ACTION_POPUP_OPEN = XwMobileAds.PACKAGE_NAME + ".POPUP_OPEN"
        @JvmStatic private val ACTION_POPUP_FAIL = XwMobileAds.PACKAGE_NAME + ".POPUP_FAIL"
        @JvmStatic private val ACTION_POPUP_LOAD = XwMobileAds.PACKAGE_NAME + ".POPUP_LOAD"
        @JvmStatic private val EXTRA_ADS_ID = "extra_ads_id"
        @JvmStatic private val EXTRA_ERROR_CODE = "extra_error_code"

        /**
         * Held in the companion, so one listener serves all instances. It is null until
         * setXwAdsPopListener runs, and events that come in while it is null are ignored.
         */
        @JvmStatic private var m_hOnXwAdsListener: XwAdsListener? = null

        fun sendClick(context: Context, nAdsId: Int) {
            val sendIntent = Intent(ACTION_POPUP_CLICKED)
            sendIntent.putExtra(EXTRA_ADS_ID, nAdsId)
            context.sendBroadcast(sendIntent)
        }

        fun sendClosed(context: Context, nAdsId: Int) {
            val sendIntent = Intent(ACTION_POPUP_CLOSED)
            sendIntent.putExtra(EXTRA_ADS_ID, nAdsId)
            context.sendBroadcast(sendIntent)
        }

        /**
         * The only event with a second extra, the error code that onReceive hands to
         * onAdFailedToLoad.
         */
        fun sendFail(context: Context, nAdsId: Int, nErrorCode: Int) {
            val sendIntent = Intent(ACTION_POPUP_FAIL)
            sendIntent.putExtra(EXTRA_ADS_ID, nAdsId)
            sendIntent.putExtra(EXTRA_ERROR_CODE, nErrorCode)
            context.sendBroadcast(sendIntent)
        }

        fun sendLoad(context: Context, nAdsId: Int) {
            val sendIntent = Intent(ACTION_POPUP_LOAD)
            sendIntent.putExtra(EXTRA_ADS_ID, nAdsId)
            context.sendBroadcast(sendIntent)
        }

        fun sendOpen(context: Context, nAdsId: Int) {
            val sendIntent = Intent(ACTION_POPUP_OPEN)
            sendIntent.putExtra(EXTRA_ADS_ID, nAdsId)
            context.sendBroadcast(sendIntent)
        }
    }

    /**
     * Listens for all five actions. Pair it with unregisterReceiver on the same context; the
     * platform throws if the receiver was never registered there.
     */
    fun registReceiver(context: Context) {
        val filter = IntentFilter(ACTION_POPUP_CLICKED)
        filter.addAction(ACTION_POPUP_CLOSED)
        filter.addAction(ACTION_POPUP_OPEN)
        filter.addAction(ACTION_POPUP_FAIL)
        filter.addAction(ACTION_POPUP_LOAD)
        // Not exported: only this app's own broadcasts reach the listener (below API 33 through a
        // signature permission that only this app holds).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(this, filter, context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    /**
     * Replaces any earlier listener for every instance, since the field is static.
     */
    fun setXwAdsPopListener(listener: XwAdsListener) {
        m_hOnXwAdsListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without an action cannot match any event, so it is ignored.
        val strAction = intent.action ?: return

        // A broadcast without the ad id extra is still delivered, with -1 as the id, so it arrives
        // as onAdClicked(-1).
        val nAdsID = intent.getIntExtra(EXTRA_ADS_ID, -1)
        if (strAction == ACTION_POPUP_CLICKED) {
            m_hOnXwAdsListener?.onAdClicked(nAdsID)
        } else if (strAction == ACTION_POPUP_CLOSED) {
            m_hOnXwAdsListener?.onAdClosed(nAdsID)
        } else if (strAction == ACTION_POPUP_OPEN) {
            m_hOnXwAdsListener?.onAdOpened(nAdsID)
        } else if (strAction == ACTION_POPUP_FAIL) {
            // Read only for failures; a missing code is passed on as -1.
            val nErrorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1)
            m_hOnXwAdsListener?.onAdFailedToLoad(nAdsID, nErrorCode)
        } else if (strAction == ACTION_POPUP_LOAD) {
            m_hOnXwAdsListener?.onAdLoaded(nAdsID)
        }
    }
}
