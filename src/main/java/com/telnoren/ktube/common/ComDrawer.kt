package com.telnoren.ktube.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Helpers for the drawer menu entries.
 */
object ComDrawer {
    /**
     * Opens a "market://details?id=..." URL in the store app; without one, the same page opens
     * on the web store.
     */
    fun openMarketUrl(context: Context, strUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(strUrl))
        // Starting an activity from a context that is not an Activity needs a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val uri = Uri.parse(strUrl)
            // Without an id parameter nothing opens.
            val id = uri.getQueryParameter("id") ?: return
            ComEtc.openUrl(context, "https://play.google.com/store/apps/details?id=$id")
        }
    }
}
